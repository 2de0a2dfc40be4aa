package unnamed;

/** A load offered to drivers, as the server sends it. */
public class FreeGood {
}
