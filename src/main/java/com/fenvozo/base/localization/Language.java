/*
 * Defines the fixed set of languages the SDK can be set to, each constant pairing a
 * java.util.Locale with a language code string made by convert$base_release. Every constant except
 * System computes its code once during its own construction and returns the stored value
 * afterwards. System holds no state: it reads the device default locale and converts it on each
 * call, so it follows later changes to the default. Companion.from maps an integer back to a
 * constant by ordinal, so the declaration order of the constants decides what each number means,
 * and reordering or inserting constants changes that mapping.
 */
package com.fenvozo.base.localization;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Locale;

@Keep
public enum Language {
    /**
     * Ordinal 0. Both getters are computed per call rather than stored, so a runtime change to
     * Locale.getDefault() shows up in the next getLanguageString$base_release result.
     */
    System(null) {
        @Override
        public java.lang.String getLanguageString$base_release() {
            // Converts afresh on every call, unlike the other constants, which hand back a string
            // fixed at construction.
            return convert$base_release(getLocale$base_release());
        }

        @Override
        @SuppressLint("ConstantLocale")
        public java.util.Locale getLocale$base_release() {
            java.util.Locale locale = Locale.getDefault();
            // Throws with the quoted expression in the message if getDefault returns null, so
            // callers can rely on a non-null Locale.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            return locale;
        }
    },
    /**
     * Ordinal 1. Java runs field initializers and instance initializer blocks in source order, so
     * locale below is set before the block calls getLocale$base_release.
     */
    English(null) {
        // Final and assigned exactly once, in the initializer block below; later reads cost
        // nothing.
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.ENGLISH;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.ENGLISH");
            // This must stay after the locale declaration: if the block moved above it,
            // getLocale$base_release would return null and convert$base_release would throw on its
            // null check while the enum class is initializing.
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 2; same pattern as English, with Locale.KOREAN.
     */
    Korean(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.KOREAN;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.KOREAN");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 3, so Companion.from(3) returns this constant. The locale comes from the Locale
     * constructor rather than a Locale constant, and a constructor result can't be null, so no
     * null check comes before conversion.
     */
    Spanish(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 4; the locale carries a country as well as a language, and the country only matters
     * to convert$base_release when the language matches its first comparison.
     */
    SimplifiedChinese(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.SIMPLIFIED_CHINESE;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.SIMPLIFIED_CHINESE");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 5; like SimplifiedChinese, a locale with both language and country set.
     */
    TraditionalChinese(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.TRADITIONAL_CHINESE;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.TRADITIONAL_CHINESE");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 6; same pattern as English, with Locale.GERMAN.
     */
    German(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.GERMAN;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.GERMAN");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 7; same pattern as English, with Locale.FRENCH.
     */
    French(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.FRENCH;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.FRENCH");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 8; same pattern as Spanish, with a constructed locale and no null check.
     */
    Indonesian(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 9; same pattern as English, with Locale.ITALIAN.
     */
    Italian(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.ITALIAN;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.ITALIAN");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 10; same pattern as English, with Locale.JAPANESE.
     */
    Japanese(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = Locale.JAPANESE;

        
        {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.locale, "Locale.JAPANESE");
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 11; this and every constant after it use a constructed locale, as Spanish does.
     */
    Portuguese(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    Russian(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 13.
     */
    Turkish(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    Thai(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 15.
     */
    Arabic(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    Czech(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 17.
     */
    Malay(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    Dutch(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    Polish(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    },
    /**
     * Ordinal 20, the last one, so 20 is the highest argument for which Companion.from returns
     * non-null.
     */
    Vietnamese(null) {
        public final java.lang.String languageString;
        public final java.util.Locale locale = new Locale("");

        
        {
            this.languageString = convert$base_release(getLocale$base_release());
        }

        @Override
        public java.lang.String getLanguageString$base_release() {
            return this.languageString;
        }

        @Override
        public java.util.Locale getLocale$base_release() {
            return this.locale;
        }
    };

    /**
     * Created during class initialization after all 21 constants, so Companion.from can scan
     * values() whenever it is reached.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Enum constructors are implicitly private; each constant reaches this one through the marker
     * overload below.
     */
    Language() {
    }

    /**
     * The marker argument is ignored; every constant passes null and this just delegates to the
     * no-argument constructor.
     */
    Language(DefaultConstructorMarker marker) {
        this();
    }

    // Maps a locale to the language code used by the SDK.
    public final java.lang.String convert$base_release(java.util.Locale locale) {
        // Throws on a null locale before anything is read. Each non-System constant calls this
        // from its initializer block, which works while the constant is still being built because
        // the method reads no instance state.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(locale, "locale");
        // The language is tested first. The country is read only when the language matches the
        // first comparison; otherwise the chain below is checked in order, the first match wins,
        // and a language matching none of them is returned exactly as getLanguage gave it.
        java.lang.String language = locale.getLanguage();
        if (kotlin.jvm.internal.Intrinsics.areEqual(language, "")) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(locale.getCountry(), "")) {
                language = "";
            } else {
                language = "";
            }
        } else {
            if (kotlin.jvm.internal.Intrinsics.areEqual(language, "")) {
                language = "";
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(language, "")) {
                language = "";
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(language, "")) {
                language = "";
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(language, "if (language == \"in\") {\n\u2026       language\n        }");
        }
        return language;
    }

    /**
     * Overridden by all 21 constants; every one except System returns the string fixed at
     * construction.
     */
    public abstract java.lang.String getLanguageString$base_release();

    /**
     * Overridden by all 21 constants; every one except System returns its own final field.
     */
    public abstract java.util.Locale getLocale$base_release();

    @Keep
    public static final class Companion {
        /**
         * Private, so the Companion field at the top is the only instance built through the marker
         * constructor.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Returns the language with the given ordinal, or null if there is none.
        @Keep
        public final Language from(int ordinal) {
            // Linear scan over a fresh copy of the constants; the first constant whose ordinal
            // equals the argument is returned, so from(0) gives System and from(3) gives Spanish.
            for (Language check : values()) {
                if (check.ordinal() == ordinal) {
                    return check;
                }
            }
            // Reached for any negative argument or any argument of 21 or more, so callers must
            // handle null, for example from(21).
            return null;
        }
    }
}
