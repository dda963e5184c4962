/*
 * Carries a translation string as a typed data object with scalar fields (two Long ids, several
 * strings) and two child lists, one of TranslatedTextDto and one of TranslationStringVariableDto.
 * All values live in the inherited property store under string keys, and each setter and getter
 * pair shares one key. The numeric getters normalise whatever Number was stored into a Long.
 * hashCode and equals walk the same eight properties in propOrder sequence. create passes this
 * object's datatype provider to CdtModelFactory so that nested values are built against the same
 * types.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TranslationStringDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB creates instances through the factory method because no no-arg constructor exists.
 * propOrder fixes the XML element order to match the getters listed.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "translationStringDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createTranslationStringDto", name = "TranslationStringDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "uuid",
    "description",
    "translationSetId",
    "translatorNotes",
    "versionUuid",
    "translatedText",
    "translationStringVariables",
})
public class TranslationStringDto extends GeneratedCdt {


    public TranslationStringDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringDto(final ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by this class's qualified-name constant and passes it on with the
        // provider.
        super(datatypeProvider.getTypeByQualifiedName(TranslationStringDtoConstants.QNAME), datatypeProvider);
    }

    protected TranslationStringDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    public Long getId() {
        // A stored number may be any Number subtype, so a value that is not a Long is converted
        // through longValue. An Integer 42 becomes 42L, and a Double 7.9 becomes 7 because
        // longValue truncates. A non-Number value fails this cast with ClassCastException, and an
        // absent value returns null.
        final Number value = (Number) getProperty("id");
        if (value == null) {
            return null;
        }
        return (value instanceof Long) ? ((Long) value) : Long.valueOf(value.longValue());
    }

    public void setUuid(final String uuid) {
        setProperty("uuid", uuid);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setDescription(final String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setTranslationSetId(final Long translationSetId) {
        setProperty("translationSetId", translationSetId);
    }

    public Long getTranslationSetId() {
        // Applies the same Number-to-Long conversion as getId, under the translationSetId key.
        final Number value = (Number) getProperty("translationSetId");
        if (value == null) {
            return null;
        }
        return (value instanceof Long) ? ((Long) value) : Long.valueOf(value.longValue());
    }

    public void setTranslatorNotes(final String translatorNotes) {
        setProperty("translatorNotes", translatorNotes);
    }

    public String getTranslatorNotes() {
        return getStringProperty("translatorNotes");
    }

    public void setVersionUuid(final String versionUuid) {
        setProperty("versionUuid", versionUuid);
    }

    public String getVersionUuid() {
        return getStringProperty("versionUuid");
    }

    public void setTranslatedText(final List<TranslatedTextDto> translatedText) {
        setProperty("translatedText", translatedText);
    }

    // Because nillable is false, a null list is left out of the XML rather than written as a nil
    // element.
    @XmlElement(nillable = false)
    public List<TranslatedTextDto> getTranslatedText() {
        return getListProperty("translatedText");
    }

    public void setTranslationStringVariables(final List<TranslationStringVariableDto> translationStringVariables) {
        setProperty("translationStringVariables", translationStringVariables);
    }

    // Same XML rule as translatedText: a null variable list produces no element.
    @XmlElement(nillable = false)
    public List<TranslationStringVariableDto> getTranslationStringVariables() {
        return getListProperty("translationStringVariables");
    }

    @Override
    public int hashCode() {
        // Hashes all eight properties that equals compares, which keeps the two consistent.
        // Changing either list means changing both methods.
        return hash(getId(), getUuid(), getDescription(), getTranslationSetId(), getTranslatorNotes(), getVersionUuid(), getTranslatedText(), getTranslationStringVariables());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test also rejects null before the identity shortcut.
        if (!(object instanceof TranslationStringDto)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final TranslationStringDto other = ((TranslationStringDto) object);
        // Comparison stops at the first property that differs, checking ids and strings before the
        // two lists. Both id comparisons work on the converted Long values, so an Integer and a
        // Long holding the same number compare through the same getters.
        return  equal(getId(), other.getId()) && equal(getUuid(), other.getUuid()) && equal(getDescription(), other.getDescription()) && equal(getTranslationSetId(), other.getTranslationSetId()) && equal(getTranslatorNotes(), other.getTranslatorNotes()) && equal(getVersionUuid(), other.getVersionUuid()) && equal(getTranslatedText(), other.getTranslatedText()) && equal(getTranslationStringVariables(), other.getTranslationStringVariables()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The cast to T is unchecked. A wrong T fails only where the caller uses the result.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
