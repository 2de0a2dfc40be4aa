package unnamed;

/** Something that can be switched on and off (the base of FlagSource). */
public interface Toggleable {
}
