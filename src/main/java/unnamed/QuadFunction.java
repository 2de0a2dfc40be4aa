package unnamed;

import kotlin.Function;

/** Generic function that accepts four arguments. */
public interface QuadFunction<P1, P2, P3, P4, R> extends Function<R>
{
	/** Applies this function to the four given arguments. */
	R apply(P1 p1, P2 p2, P3 p3, P4 p4);
}
