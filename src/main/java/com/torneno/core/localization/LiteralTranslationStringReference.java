/*
 * Makes a script literal that resolves a translation string, named by its uuid, to its text in the
 * current user's locale. Evaluation fetches the text through the supplier and caches it in the
 * script context under the stored form plus the locale. It then removes the placeholder names that
 * TranslationVariablesExtractor finds and unescapes backslash escapes. Discovery records the
 * string and, when the supplier finds it, its translation set. Copies made by cast, by children or
 * by defer0 all share one supplier, and invoking the literal with arguments hands off to
 * TranslationDynamicCall.
 */
package com.torneno.core.localization;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.localization.functions.TranslationVariablesExtractor;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.expr.lor.supplier.TranslationStringDataSupplier;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LiteralTranslationStringReference extends LiteralObjectReference {
    private static final String LITERAL_TRANSLATION_SET_REFERENCE = "TRANSLATION_SET_REFERENCE";
    private static final Logger LOG = Logger.getLogger(LiteralTranslationStringReference.class.toString());

    private TranslationStringDataSupplier translationStringDataSupplier;

    public LiteralTranslationStringReference(final TokenText source, final String uuid, TranslationStringDataSupplier translationStringDataSupplier) {
        // The uuid arrives in its escaped source form and is unescaped before it is stored; the
        // lexical path and context stay null until defer0 binds them.
        this(null, null, source, unescapeName(uuid), translationStringDataSupplier);
        this.translationStringDataSupplier = translationStringDataSupplier;
    }

    private LiteralTranslationStringReference(final EvalPath lexicalEvalPath,
            final TalsatraScriptContext lexicalContext, final TokenText source, final String uuid, TranslationStringDataSupplier translationStringDataSupplier) {
        super(lexicalEvalPath, lexicalContext, source, new Tree[0], uuid);
        this.translationStringDataSupplier = translationStringDataSupplier;
    }

    private LiteralTranslationStringReference(final LiteralTranslationStringReference copy, final Type castType) {
        super(copy, castType);
        this.translationStringDataSupplier = copy.translationStringDataSupplier;
    }

    protected LiteralTranslationStringReference(final LiteralTranslationStringReference copy, final Tree[] body) {
        super(copy, body);
        this.translationStringDataSupplier = copy.translationStringDataSupplier;
    }

    @Override
    public Tree withCastType(final Type castType) {
        // An unchanged cast type returns this instance, so no copy is made.
        if (sameCastType(castType)) {
            return this;
        }
        return new LiteralTranslationStringReference(this, castType);
    }

    @Override
    public Tree withChildren(final Tree[] body) {
        return new LiteralTranslationStringReference(this, body);
    }

    @Override
    protected Value eval(final EvalPath evalPath, final TalsatraScriptContext context,
            final Value[] body) throws ScriptException {
        // Recorded before the lookup because the client locale chooses which translation the
        // result holds.
        evalPath.propagateDiscoveryOfNewDependency(UiSourceBindings.ENV_CLIENT_LOCALE);
        Value dynamicTranslationStringLiteralValue = getDynamicTranslationStringLiteralValue(context);
        // A missing translation or a failed lookup gives a typed null string, not an error.
        if (Value.isNull(dynamicTranslationStringLiteralValue)) {
            return Type.STRING.nullValue();
        }
        String dynamicString = dynamicTranslationStringLiteralValue.toString();
        // Each extracted name has its braced form removed from the text, so with the name user,
        // "Hello {user}!" becomes "Hello !".
        Set<String> dynamicVariableNames = TranslationVariablesExtractor.extractDynamicVariablesFromString(dynamicString);
        if (dynamicVariableNames.size() > 0 ){
            Iterator<String> dynamicVariableNamesIterator = dynamicVariableNames.iterator();
            while(dynamicVariableNamesIterator.hasNext()) {
                String variableName = dynamicVariableNamesIterator.next();
                dynamicString = dynamicString.replace("{" + variableName + "}", "");
            }
        }
        // Unescaping runs after placeholder removal: the text \{user\} holds no exact {user} to
        // remove, so it survives and only then becomes a literal {user}.
        return Type.STRING.valueOf(getStringWithReplacedEscapeCharacters(dynamicString));
    }

    public Value getDynamicTranslationStringLiteralValue(final TalsatraScriptContext context) {
        Value returnValue = null;
        try {
            Locale currentUserLocale = translationStringDataSupplier.getCurrentUserLocale(context);
            // The cache key is the stored form followed by the locale, so each locale gets its own
            // entry; the lookup is passed as a lambda so the context decides whether it runs.
            returnValue = context.getCachedLiteralObjectReference(this, asStoredFormWithoutValidation() + currentUserLocale,
                    () -> Type.STRING.valueOf(translationStringDataSupplier
                            .getTranslatedTextByUuidAndLocale(this.getUuid(), currentUserLocale)));
        } catch (TalsatraRuntimeException e ) {
            // a failed lookup leaves the value null
        }
        return returnValue;
    }

    /**
     * The argument must not be null; eval calls this only after its null check. The contains tests
     * skip a regex when its sequence is absent.
     */
    public static String getStringWithReplacedEscapeCharacters(String dynamicString) {
        if (dynamicString.contains("\\\\")) {
            // Doubled backslashes are collapsed first, so C:\\dir becomes C:\dir; the regex and
            // replacement strings are double-escaped for both Java and the regex engine.
            dynamicString = dynamicString.replaceAll("\\\\\\\\", "\\\\");
        }
        if (dynamicString.contains("\\{")) {
            // Escaped braces become plain ones, so \{name\} ends as {name}.
            dynamicString = dynamicString.replaceAll("\\\\\\{", "{");
        }
        if (dynamicString.contains("\\}")) {
            dynamicString = dynamicString.replaceAll("\\\\\\}", "}");
        }
        return dynamicString;
    }

    /**
     * A failed set lookup is logged at INFO and discovery continues; the string's own uuid is
     * recorded in every case.
     */
    @Override
    public void discover(final DiscoveryBindings bindings) {
        try {
            String translationSetUuid = translationStringDataSupplier
                    .getTranslationSetUuidByStringUuid(this.getUuid());
            if (translationSetUuid != null) {
                bindings.useLiteralUuid(Type.TRANSLATION_SET_DESIGN_OBJECT, translationSetUuid,
                        TokenText.getLine(source));
            }
        } catch (TalsatraRuntimeException e) {
            LOG.log(Level.INFO,
                            String.format("The translation set for translation string with uuid %s was not found and not transformed", getUuid()),
                            e);
        }
        bindings.useLiteralUuid(Type.TRANSLATION_STRING_DESIGN_OBJECT, getUuid(),
                TokenText.getLine(source));
    }

    @Override
    public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
        // The original source token is printed unchanged, so the literal reprints as written.
        return sb.append(getSource().toString(includeComments));
    }

    @Override
    public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
        tl.add(getSource());
    }

    @Override
    protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
        // Builds a fresh, childless instance bound to the lexical path and context, keeping
        // source, uuid and supplier.
        return new LiteralTranslationStringReference(lexicalEvalPath, lexicalContext, this.source, this.getUuid(), translationStringDataSupplier);
    }

    @Override
    public Id asId() {
        // Passes a null context for the locale, and includes the translation set.
        return asIdWithLocale(translationStringDataSupplier.getCurrentUserLocale(null), true);
    }

    /**
     * Supplier failures are not caught here and propagate to the caller.
     */
    public Id asIdWithLocale(Locale locale, boolean shouldIncludeTranslationSet) {
        String translation = translationStringDataSupplier.getTranslatedTextByUuidAndLocale(getUuid(), locale);
        if (!shouldIncludeTranslationSet) {
            // Without the set, the Id is "{uuid}" followed by the escaped translation.
            return new Id(Domain.TS, String
                    .format("{%s}%s", getUuid(), escapeName(translation)));
        }
        String translationSetName = translationStringDataSupplier.getTranslationSetNameByStringUuid(getUuid());
        // Both the set name and the translation must be non-empty for the full form; with set s1
        // named Labels, uuid abc and text Save it reads "{s1}Labels.{abc}Save", assuming
        // escapeName leaves those names unchanged.
        if (!Strings.isNullOrEmpty(translationSetName) && !Strings.isNullOrEmpty(translation)) {
            return new Id(Domain.TS, String.format("{%s}%s.{%s}%s",
                    translationStringDataSupplier.getTranslationSetUuidByStringUuid(getUuid()), escapeName(translationSetName), getUuid(), escapeName(translation)));
        }

        // Otherwise only the braced uuid remains.
        return new Id(Domain.TS, String.format("{%s}", getUuid()));

    }

    @Override
    public String asStoredForm() {
        // Returns null when the supplier reports that the string does not exist; the cache key in
        // getDynamicTranslationStringLiteralValue uses the unvalidated form and skips this check.
        if (translationStringDataSupplier.checkIfTranslationStringExists(getUuid())) {
            return asStoredFormWithoutValidation();
        }
        return null;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        return TRANSLATION_STRING_PREFIX + getUuid();
    }

    @Override
    public String getMetricKey() {
        return LITERAL_TRANSLATION_SET_REFERENCE;
    }

    @Override
    public Tree buildInvocation(final Args args) {
        // The call receives this literal and its supplier, with null lexical path and context.
        return new TranslationDynamicCall(null, null, getSource(), getId(), args, this, this.translationStringDataSupplier);
    }

    @Override
    public boolean allowsConstruction() {
        return true;
    }

}
