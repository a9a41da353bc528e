/*
 * Parses a fixed BCP 47 tag once at construction and registers the new constant in the shared
 * LocaleConstant indexes: by full tag, by language, and by region and variant when those are
 * present. The index sets are created lazily through getOrCreateSet, so constants that share a
 * language or region end up in one set. Equality and hashing use the tag string, its parsed form
 * and the canonical flag together.
 */
package app.locale;

import common.Equality;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import errors.LocaleException;

import constants.LocaleConstant;

/**
 * The class {@code BaseLocaleConstant} defines a BCP 47 locale code that is immutable.
 * Each constant is registered in registries of {@code LocaleConstant}.
 */
public abstract class BaseLocaleConstant
{
    public final boolean canonical;

    public final String languageTag;

    public final LanguageTag parsedTag;

    public BaseLocaleConstant(String languageTag, boolean canonical)
    {
        this.canonical = canonical;
        this.languageTag = languageTag;

        try
        {
            this.parsedTag = new LanguageTag(languageTag);
        }
        catch (LocaleException exception)
        {
            // A malformed tag is reported as an unchecked InternalError with the LocaleException
            // attached as its cause, so the constructor declares no checked exception.
            InternalError internalError = new InternalError(
                    "Constant initialization failed for languageTag '" +
                            languageTag + "'.");

            internalError.initCause(exception);
            throw internalError;
        }

        // Subclasses must also be LocaleConstant or this cast throws ClassCastException;
        // registration happens here, before any subclass constructor body runs.
        LocaleConstant self = (LocaleConstant) this;

        // A later constant with the same tag string replaces the earlier entry in byTag.
        LocaleConstant.byTag.put(this.languageTag, self);
        getOrCreateSet(this.parsedTag.language, LocaleConstant.byLanguage).add(self);

        if (this.parsedTag.region != null)
        {
            getOrCreateSet(this.parsedTag.region, LocaleConstant.byRegion).add(self);
        }

        if (this.parsedTag.variant != null)
        {
            getOrCreateSet(this.parsedTag.variant, LocaleConstant.byVariant).add(self);
        }
    }

    public static synchronized Set getOrCreateSet(String key, HashMap map)
    {
        // Runs under the class lock, so concurrent calls through this method for the same missing
        // key share one new set.
        if (!map.containsKey(key))
        {
            map.put(key, new HashSet<>());
        }

        return (Set) map.get(key);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof BaseLocaleConstant))
        {
            return false;
        }

        BaseLocaleConstant other = (BaseLocaleConstant) obj;

        return this.canonical == other.canonical &&
                Equality.areEqual(this.languageTag, other.languageTag) &&
                Equality.areEqual(this.parsedTag, other.parsedTag);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new Object[] {
                this.languageTag,
                this.parsedTag,
                this.canonical
        });
    }
}
