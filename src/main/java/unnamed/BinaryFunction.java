/*
 * A two-argument function from P1 and P2 to R that extends Kotlin's FunctionBase.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface BinaryFunction<P1, P2, R> extends FunctionBase<R> {
    R apply(P1 p1, P2 p2);
}
