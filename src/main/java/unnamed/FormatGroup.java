package unnamed;

/** A group of formats that a track selection picks from. */
public class FormatGroup {
}
