/*
 * Models the header of a news entry as a typed component whose fifteen values live as named
 * properties in the inherited Component store, not in Java fields. Each setter writes a value
 * under a string key, and the matching getter reads it back. A getter may cast the value to its
 * widget type, rebuild an enum from its stored name, or fall back to a default. JAXB binds the
 * class through these getter and setter pairs, and hashCode and equals walk the same fifteen
 * values. create passes new typed values to CdtModelFactory along with this instance's datatype
 * provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NewsEntryHeaderWidgetConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryType;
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
 * propOrder sets the element order JAXB writes, and it names the same fifteen properties that
 * hashCode and equals use. A new property needs a getter, a setter, a propOrder entry and entries
 * in both methods. factoryClass and factoryMethod make JAXB build instances through
 * ObjectFactory.createNewsEntryHeaderWidget, because every constructor here takes arguments.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryHeaderWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNewsEntryHeaderWidget", name = "NewsEntryHeaderWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "eventTooltipText", "eventType", "iconDocument", "participantsTooltipText", "securityIcon", "source", "timestamp", 
        "newsEntryLink", "participantsLink", "shareEntryLink", "moreActionsMenu", "recipientGroups", 
        "recipientUsers", "unavailableGroupCount", "actions" })
public class NewsEntryHeaderWidget extends Component {

    public NewsEntryHeaderWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryHeaderWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the datatype registered under NewsEntryHeaderWidgetConstants.QNAME, so the provider
    // must know that name before this constructor runs.
    public NewsEntryHeaderWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NewsEntryHeaderWidgetConstants.QNAME), datatypeProvider);
    }

    // Protected so a subclass can pass its own datatype instead of the one looked up by QNAME.
    protected NewsEntryHeaderWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setEventTooltipText(String eventTooltipText) {
        this.setProperty("eventTooltipText", eventTooltipText);
    }

    @XmlElement(required = true)
    public String getEventTooltipText() {
        return this.getStringProperty("eventTooltipText");
    }

    // The enum is stored as its name() string rather than as the constant, and a null argument is
    // passed on as null instead of being dereferenced.
    public void setEventType(NewsEntryType eventType) {
        this.setProperty("eventType", eventType != null ? eventType.name() : null);
    }

    @XmlElement(required = true)
    public NewsEntryType getEventType() {
        // Rebuilds the constant from the stored name. When isNullOrEmpty accepts the name, the
        // result is null. A name that matches no NewsEntryType constant makes valueOf throw
        // IllegalArgumentException.
        String name = this.getStringProperty("eventType");
        return (isNullOrEmpty(name) ? null : NewsEntryType.valueOf(name));
    }

    public void setIconDocument(Object iconDocument) {
        this.setProperty("iconDocument", iconDocument);
    }

    @XmlElement(required = true)
    public Object getIconDocument() {
        return this.getProperty("iconDocument");
    }

    public void setParticipantsTooltipText(String participantsTooltipText) {
        this.setProperty("participantsTooltipText", participantsTooltipText);
    }

    @XmlElement(required = true)
    public String getParticipantsTooltipText() {
        return this.getStringProperty("participantsTooltipText");
    }

    public void setSecurityIcon(IconWidget securityIcon) {
        this.setProperty("securityIcon", securityIcon);
    }

    @XmlElement(required = true)
    public IconWidget getSecurityIcon() {
        // The cast throws ClassCastException if something other than an IconWidget was stored
        // under this key. The later casting getters behave the same way for their own types.
        return (IconWidget)this.getProperty("securityIcon");
    }

    public void setSource(Object source) {
        this.setProperty("source", source);
    }

    @XmlElement(required = true)
    public Object getSource() {
        return this.getProperty("source");
    }

    public void setTimestamp(TimestampWidget timestamp) {
        this.setProperty("timestamp", timestamp);
    }

    @XmlElement(required = true)
    public TimestampWidget getTimestamp() {
        return (TimestampWidget)this.getProperty("timestamp");
    }

    public void setNewsEntryLink(NewsEntryLink newsEntryLink) {
        this.setProperty("newsEntryLink", newsEntryLink);
    }

    @XmlElement(required = true)
    public NewsEntryLink getNewsEntryLink() {
        return (NewsEntryLink)this.getProperty("newsEntryLink");
    }

    public void setParticipantsLink(DynamicLink participantsLink) {
        this.setProperty("participantsLink", participantsLink);
    }

    @XmlElement(required = true)
    public DynamicLink getParticipantsLink() {
        return (DynamicLink)this.getProperty("participantsLink");
    }

    public void setShareEntryLink(DynamicLink shareEntryLink) {
        this.setProperty("shareEntryLink", shareEntryLink);
    }

    @XmlElement(required = true)
    public DynamicLink getShareEntryLink() {
        return (DynamicLink)this.getProperty("shareEntryLink");
    }

    public void setMoreActionsMenu(MenuLayout moreActionsMenu) {
        this.setProperty("moreActionsMenu", moreActionsMenu);
    }

    public MenuLayout getMoreActionsMenu() {
        return (MenuLayout)this.getProperty("moreActionsMenu");
    }

    public void setRecipientGroups(List<String> recipientGroups) {
        this.setProperty("recipientGroups", recipientGroups);
    }

    @XmlElement(nillable = false)
    public List<String> getRecipientGroups() {
        return this.getListProperty("recipientGroups");
    }

    public void setRecipientUsers(List<Object> recipientUsers) {
        this.setProperty("recipientUsers", recipientUsers);
    }

    @XmlElement(nillable = false)
    public List<Object> getRecipientUsers() {
        return this.getListProperty("recipientUsers");
    }

    public void setUnavailableGroupCount(int unavailableGroupCount) {
        this.setProperty("unavailableGroupCount", unavailableGroupCount);
    }

    // Integer 0 is passed to getProperty as the default. The cast goes to Number rather than
    // Integer, so any numeric type stored under this key is accepted; a stored Long of 3 reads
    // back as the int 3.
    public int getUnavailableGroupCount() {
        return ((Number) this.getProperty("unavailableGroupCount", Integer.valueOf(0))).intValue();
    }

    public void setActions(List<Object> actions) {
        this.setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return this.getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen values that equals compares, in propOrder order, so objects that
        // are equal keep equal hash codes.
        return hash(getEventTooltipText(), getEventType(), getIconDocument(), getParticipantsTooltipText(), getSecurityIcon(), getSource(), 
                getTimestamp(), getNewsEntryLink(), getParticipantsLink(), getShareEntryLink(), getMoreActionsMenu(), getRecipientGroups(), 
                getRecipientUsers(), getUnavailableGroupCount(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also returns false for null before any getter on the other object is
        // called.
        if (!(object instanceof NewsEntryHeaderWidget)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        NewsEntryHeaderWidget that = (NewsEntryHeaderWidget)object;
        // Compares through the getters, so enum fields are compared as rebuilt constants and the
        // group count as boxed Integers. The && chain stops at the first mismatch.
        return equal(this.getEventTooltipText(), that.getEventTooltipText()) &&
               equal(this.getEventType(), that.getEventType()) &&
               equal(this.getIconDocument(), that.getIconDocument()) &&
               equal(this.getParticipantsTooltipText(), that.getParticipantsTooltipText()) &&
               equal(this.getSecurityIcon(), that.getSecurityIcon()) &&
               equal(this.getSource(), that.getSource()) &&
               equal(this.getTimestamp(), that.getTimestamp()) &&
               equal(this.getNewsEntryLink(), that.getNewsEntryLink()) &&
               equal(this.getParticipantsLink(), that.getParticipantsLink()) &&
               equal(this.getShareEntryLink(), that.getShareEntryLink()) &&
               equal(this.getMoreActionsMenu(), that.getMoreActionsMenu()) &&
               equal(this.getRecipientGroups(), that.getRecipientGroups()) &&
               equal(this.getRecipientUsers(), that.getRecipientUsers()) &&
               equal(Integer.valueOf(this.getUnavailableGroupCount()), Integer.valueOf(that.getUnavailableGroupCount())) &&
               equal(this.getActions(), that.getActions());
    }

    @Override
    public <T extends Object> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
