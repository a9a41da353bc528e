/*
 * Parses a BCP 47 tag into normalized parts and scores how well another tag fits it. Construction
 * resolves the language through the registry's alias table. It then derives the script, a region
 * (falling back to the language's default) and that region's alias from the same registry, and
 * collects any private-use subtags after 'x'. matchScore reads these fields from both tags plus
 * the registry's variant hierarchy, returning 0 for incompatible tags and a larger sum the closer
 * they agree.
 */
package app.locale;

import common.Equality;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import langtag.LocaleSyntaxException;
import langtag.IllFormedTagException;
import langtag.LanguageTagParser;
import langtag.VariantSubtag;
import langtag.RegionSubtag;
import langtag.MultiValueMap;

import errors.LocaleException;

/**
 * The class {@code LanguageTag} is a class that aggregates the subtags of a BCP 47 language tag
 * and provides methods to match a language tag with another.
 */
public final class LanguageTag
{
    public final String language;

    public final String script;

    public final String region;

    public final String regionAlias;

    public final String variant;

    // Subtags following the private use "x" singleton, joined with '-'
    public final String extensions;

    public LanguageTag(String localeCode) throws LocaleException
    {
        LanguageTagParser parser;
        try
        {
            // Parser errors of either kind are rewrapped as a checked LocaleException naming the
            // offending input.
            parser = LanguageTagParser.parse(localeCode);
        }
        catch (LocaleSyntaxException | IllFormedTagException exception)
        {
            throw new LocaleException("Invalid language code in BCP 47 language tag '" + localeCode + "'.", exception);
        }

        // Resolve the language subtag to its alias, if one is registered
        Object rawLanguage = LanguageTagParser.subtag(2, Objects.requireNonNull(parser.language)).value;
        Object languageAlias = LocaleRegistry.languageAliases.get(rawLanguage);
        this.language = (String) (languageAlias != null ? languageAlias : rawLanguage);

        // Assign script given language code
        this.script = (String) LocaleRegistry.scripts.get(this.language);

        // Region subtag of the parsed tag, else the default region of the language
        RegionSubtag region = parser.region;

        // When the tag has no region, the default region registered for the resolved language is
        // used; it stays null if none is registered.
        this.region = (region != null ? region.toString() :
                (String) LocaleRegistry.defaultRegions.get(this.language));
        this.regionAlias = (String) LocaleRegistry.regionAliases.get(this.region);

        // Variant subtag of the parsed tag
        VariantSubtag variantSubtag = parser.variant;
        this.variant = (variantSubtag != null ? variantSubtag.toString() : null);

        // Private-use subtags are found by splitting the raw input again, matching only a
        // lowercase 'x' exactly. Everything after the first such subtag is rejoined, so
        // 'en-US-x-foo-bar' gives 'foo-bar', and a trailing 'en-x' gives an empty string, not
        // null.
        String[] subtags = localeCode.split("-");
        List<String> subtagsList = Arrays.asList(subtags);
        int xIndex = subtagsList.indexOf("x");

        if (xIndex < 0)
        {
            this.extensions = null;
            return;
        }

        List<String> x = subtagsList.subList(xIndex + 1, subtags.length);
        Iterator<String> iterator = x.iterator();
        StringBuilder builder = new StringBuilder();
        if (iterator.hasNext())
        {
            builder.append(iterator.next());
            while (iterator.hasNext())
            {
                builder.append("-");
                builder.append(iterator.next());
            }
        }
        this.extensions = builder.toString();
    }

    /**
     * Points add up as language 17 (or 1 when other's language equals this script), region 8,
     * variant 4 (or 2 for a registered child) and extensions 1. For 'en-US' against 'en-US' with
     * no variant or extensions that is 17+8+4+1 = 30, the maximum.
     */
    public final int matchScore(LanguageTag other)
    {
        int score = 0;
        String otherLanguage = other.language;

        // Compare 'this' with another LanguageTag.
        // 'other' must be at least compatible with 'this'.
        if (this.language.equals(otherLanguage))
        {
            score += 17;
        }
        else if (otherLanguage.equals(this.script))
        {
            ++score;
        }
        else
        {
            return 0;
        }

        // Regions are compared only when both are set; a mismatch is tolerated without points if
        // other's region equals this region's alias.
        if (this.region != null && other.region != null)
        {
            if (this.region.equals(other.region))
            {
                score += 8;
            }
            else if (!other.region.equals(this.regionAlias))
            {
                return 0;
            }
        }

        String otherVariant = other.variant;

        if ((this.variant == null && otherVariant == null) ||
                (this.variant != null && this.variant.equals(otherVariant)))
        {
            score += 4;
        }
        else
        {
            // Do variant compatibility test
            MultiValueMap children = (MultiValueMap) LocaleRegistry.variantChildren.value();
            // The children lookup is keyed by other's variant, so this tag scores 2 when its
            // variant is listed beneath it. When exactly one side has a variant and no such
            // listing applies, scoring continues with nothing added.
            Collection childVariants = (Collection) children.get(otherVariant);

            if (childVariants != null && childVariants.contains(this.variant))
            {
                score += 2;
            }
            else if (this.variant != null && otherVariant != null)
            {
                return 0;
            }
        }

        String otherExtensions = other.extensions;
        // Extensions never reject a match; they only add one point when both are absent or equal.
        if ((this.extensions == null && otherExtensions == null)
                || (this.extensions != null && this.extensions.equals(otherExtensions)))
        {
            ++score;
        }

        return score;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        Class<?> otherClass = obj.getClass();
        // This is an exact class check; because the class is final, it behaves like an instanceof
        // test.
        if (LanguageTag.class != otherClass)
        {
            return false;
        }

        LanguageTag other = (LanguageTag) obj;

        return (Equality.areEqual(this.language, other.language) &&
            Equality.areEqual(this.region, other.region) &&
            Equality.areEqual(this.variant, other.variant) &&
            Equality.areEqual(this.script, other.script) &&
            Equality.areEqual(this.regionAlias, other.regionAlias) &&
            Equality.areEqual(this.extensions, other.extensions));
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[] {
                language,
                region,
                variant,
                script,
                regionAlias,
                extensions
        });
    }
}
