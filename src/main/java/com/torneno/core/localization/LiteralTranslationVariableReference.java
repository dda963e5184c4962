/*
 * Makes a script literal that names one variable of a translation string by the variable's uuid.
 * Its data is the variable name, the uuids of the owning string and set, and the set name, all
 * taken from the supplier's batch lookup in getTranslationStringVariable. eval, discover, asId and
 * asStoredForm each repeat that lookup, with no caching. Evaluation yields the variable's name as
 * a string, while discovery records the variable and, when data exists, its string and set. Copies
 * made by cast, by children or by defer0 share the supplier.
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
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.expr.lor.supplier.TranslationStringDataSupplier;
import com.torneno.expr.lor.supplier.TranslationStringVariableData;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LiteralTranslationVariableReference extends LiteralObjectReference {
    private static final String LITERAL_TRANSLATION_VARIABLE_REFERENCE = "TRANSLATION_VARIABLE_REFERENCE";
    private static final Logger LOG = Logger.getLogger(LiteralTranslationVariableReference.class.toString());
    private final TranslationStringDataSupplier translationStringDataSupplier;

    public LiteralTranslationVariableReference(TokenText source, String uuid, TranslationStringDataSupplier translationStringDataSupplier) {
        // The uuid is unescaped from its source form, and the lexical path and context start null.
        this(null, null, source, unescapeName(uuid), translationStringDataSupplier);
    }

    private LiteralTranslationVariableReference(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext,
            TokenText source, String uuid, TranslationStringDataSupplier translationStringDataSupplier) {
        super(lexicalEvalPath, lexicalContext, source, new Tree[0], uuid);
        this.translationStringDataSupplier = translationStringDataSupplier;
    }

    private LiteralTranslationVariableReference(LiteralTranslationVariableReference copy, Type castType) {
        super(copy, castType);
        this.translationStringDataSupplier = copy.translationStringDataSupplier;
    }

    protected LiteralTranslationVariableReference(LiteralTranslationVariableReference copy, Tree[] body) {
        super(copy, body);
        this.translationStringDataSupplier = copy.translationStringDataSupplier;
    }

    @Override
    public Tree withCastType(Type castType) {
        if (sameCastType(castType)) {
            return this;
        }
        else
            return new LiteralTranslationVariableReference(this, castType);
    }

    @Override
    public Tree withChildren(Tree[] body) {
        return new LiteralTranslationVariableReference(this, body);
    }

    @Override
    protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
        // A failed lookup, a null map or a missing entry all leave the name null, which is passed
        // to valueOf as it is.
        String translationVariableName = null;
        try {
            Map<String, TranslationStringVariableData> translationVariableData = getTranslationStringVariable();
            TranslationStringVariableData translationStringVariableData = translationVariableData == null ? null
                    : translationVariableData.get(this.getUuid());
            if (translationStringVariableData != null) {
                translationVariableName = translationStringVariableData.getTranslationVariableName();
            }
        } catch (TalsatraRuntimeException e) {
        }
        return Type.STRING.valueOf(translationVariableName);
    }

    @Override
    public void discover(DiscoveryBindings bindings) {
        Map<String, TranslationStringVariableData> translationVariableData = getTranslationStringVariable();
        TranslationStringVariableData dataForThisVariable = null;
        if(translationVariableData != null) {
            // A null default makes this behave like get.
            dataForThisVariable = translationVariableData.getOrDefault(this.getUuid(), null);
        }
        // The variable uuid is recorded even when no data is found; the set and string uuids
        // follow only when data exists.
        if(this.getUuid() != null) {
            bindings.useLiteralUuid(Type.TRANSLATION_VARIABLE_DESIGN_OBJECT, this.getUuid(), TokenText.getLine(source));
        }
        if(dataForThisVariable != null) {
            String translationStringUuid = dataForThisVariable.getTranslationStringUUID();
            String translationSetUuid = dataForThisVariable.getTranslationSetUuid();
            bindings.useLiteralUuid(Type.TRANSLATION_SET_DESIGN_OBJECT, translationSetUuid,
                    TokenText.getLine(source));
            bindings.useLiteralUuid(Type.TRANSLATION_STRING_DESIGN_OBJECT, translationStringUuid,
                    TokenText.getLine(source));
        }
    }

    @Override
    public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
        return sb.append(getSource().toString(includeComments));
    }

    @Override
    public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
        tl.add(getSource());
    }

    @Override
    protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
        return new LiteralTranslationVariableReference(lexicalEvalPath, lexicalContext, this.source, this.getUuid(), translationStringDataSupplier);
    }

    @Override
    public Id asId() {
        String translationStringUuid, translationSetUuid, translationVariableName, translationSetName, translatedString;
        Map<String, TranslationStringVariableData> translationVariableData = getTranslationStringVariable();
        // With no data, every field is an empty string rather than null, so the Id below is still
        // built.
        TranslationStringVariableData emptyData = new TranslationStringVariableData("", "", "", "");
        TranslationStringVariableData dataForThisVariable = translationVariableData == null ? emptyData
                : translationVariableData.getOrDefault(this.getUuid(), emptyData);
        translationStringUuid = dataForThisVariable.getTranslationStringUUID();
        translationSetUuid = dataForThisVariable.getTranslationSetUuid();
        translationVariableName = dataForThisVariable.getTranslationVariableName();
        translationSetName = dataForThisVariable.getTranslationSetName();
        try {
            // When there is no data, the lookup runs with an empty uuid; any
            // TalsatraRuntimeException falls back to the bare "{uuid}" Id.
            translatedString = translationStringDataSupplier.getTranslatedTextByUuidAndLocale(translationStringUuid,
                    translationStringDataSupplier.getCurrentUserLocale(null));
        } catch (TalsatraRuntimeException e) {
            LOG.log(Level.INFO, String.format("The translation text for translation string with uuid %s  was not found and not transformed", getUuid()),e);
            return new Id(Domain.TS, String.format("{%s}", getUuid()));
        }
        // For set s1 named Labels, string abc with text Hello, and variable v9 named user, this
        // gives "{s1}Labels.{abc}Hello.translationvariables.{v9}user", assuming escapeName leaves
        // those names unchanged.
        return new Id(Domain.TS,  String
                .format("{%s}%s.{%s}%s.%s.{%s}%s", translationSetUuid, escapeName(translationSetName), translationStringUuid, escapeName(translatedString), "translationvariables", getUuid(), escapeName(translationVariableName))
        );
    }

    @Override
    public String asStoredForm() {
        // Validation only checks that the batch lookup returned a map, not that the map holds this
        // uuid.
        if (getTranslationStringVariable() != null) {
            return asStoredFormWithoutValidation();
        }
        return null;
    }

    @Override
    public String asStoredFormWithoutValidation() {
        return  TRANSLATION_VARIABLE_PREFIX + getUuid();
    }

    @Override
    public String getMetricKey() {
        return LITERAL_TRANSLATION_VARIABLE_REFERENCE;
    }

    /**
     * The supplier takes a batch of uuids, so this single uuid is wrapped in a set. An
     * TalsatraRuntimeException becomes null, which every caller treats as no data.
     */
    private Map<String, TranslationStringVariableData> getTranslationStringVariable() {
        try {
            // A mutable one-element set carries this uuid to the batch method.
            Set<String> uuids = new HashSet<>();
            uuids.add(this.getUuid());
            return translationStringDataSupplier.getTranslationVariableDataByVariableUuid(uuids);
        } catch (TalsatraRuntimeException e) {
            return null;
        }
    }
}
