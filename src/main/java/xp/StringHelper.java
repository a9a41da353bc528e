package xp;

/** The string lookups of ResourceUtils2 under the name some screens use. */
public class StringHelper extends ResourceUtils2 {
}
