/*
 * Describes a user card. It holds an active flag, an avatar image, two display names, an email
 * link, office and mobile phones, actions and scoreboards. It also holds an address over three
 * lines plus city, state, zip code and country, and a title. Every setter writes its argument
 * under a string key, and the matching getter reads that key back, casting to the declared type
 * where needed. JAXB serializes the card through these accessor pairs in the seventeen-name
 * propOrder sequence, and equals and hashCode both walk the same seventeen getters in that order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserCardConstants;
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
 * Each propOrder name needs a matching getter and setter pair. The required and nillable settings
 * on the getters shape the schema, and a nillable property that is null is written as an explicit
 * nil element.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "userCard", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UserCard", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "active", "avatar", "userDisplayName", "email", "phoneOffice", "phoneMobile", "actions", "scoreBoards", "displayName", "address1", "address2",
        "address3", "city", "state", "zipCode", "country", "title" }, factoryClass = ObjectFactory.class, factoryMethod = "createUserCard")
public class UserCard extends Component implements HasSecondaryActions {
    
    public UserCard(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UserCard(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UserCard(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(UserCardConstants.QNAME), datatypeProvider);
    }

    protected UserCard(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // Takes a primitive, so this setter can never store null for the flag. The value is autoboxed
    // before it is stored.
    public void setActive(final boolean active) {
        setProperty("active", active);
    }

    public boolean isActive() {
        // Passes false as the fallback argument and unboxes the Boolean result, so callers always
        // get a primitive.
        return getProperty("active", Boolean.valueOf(false)).booleanValue();
    }

    public void setAvatar(final DocumentImage avatar) {
        setProperty("avatar", avatar);
    }

    @XmlElement(required = true)
    public DocumentImage getAvatar() {
        // The stored value is cast to DocumentImage, so any other object under the avatar key
        // fails here with a ClassCastException.
        return ((DocumentImage) getProperty("avatar"));
    }

    public void setUserDisplayName(final String userDisplayName) {
        setProperty("userDisplayName", userDisplayName);
    }

    @XmlElement(required = true)
    public String getUserDisplayName() {
        return (getStringProperty("userDisplayName"));
    }

    public void setEmail(final SafeLink email) {
        setProperty("email", email);
    }

    @XmlElement(nillable = true)
    public SafeLink getEmail() {
        // The stored value is cast to SafeLink. A null email is written as a nil element because
        // the property is nillable.
        return ((SafeLink) getProperty("email"));
    }

    public void setPhoneOffice(final String phoneOffice) {
        setProperty("phoneOffice", phoneOffice);
    }

    @XmlElement(nillable = true)
    public String getPhoneOffice() {
        return (getStringProperty("phoneOffice"));
    }

    public void setPhoneMobile(final String phoneMobile) {
        setProperty("phoneMobile", phoneMobile);
    }

    @XmlElement(nillable = true)
    public String getPhoneMobile() {
        return (getStringProperty("phoneMobile"));
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = true)
    public List<Object> getActions() {
        // Unlike the other types in this package with actions, this list is nillable, so a null
        // list is written as a nil element rather than omitted.
        return (getListProperty("actions"));
    }

    public void setScoreBoards(final List<Scoreboard> scoreBoards) {
        setProperty("scoreBoards", scoreBoards);
    }

    @XmlElement(nillable = false, required = true)
    public List<Scoreboard> getScoreBoards() {
        // The Scoreboard element type comes only from the generic signature, which erasure leaves
        // unchecked at runtime, so the list's contents are not verified here.
        return (getListProperty("scoreBoards"));
    }

    public void setDisplayName(final String displayName) {
        setProperty("displayName", displayName);
    }

    @XmlElement(nillable = true)
    public String getDisplayName() {
        return (getStringProperty("displayName"));
    }

    public void setAddress1(final String address1) {
        setProperty("address1", address1);
    }

    @XmlElement(nillable = true)
    public String getAddress1() {
        return (getStringProperty("address1"));
    }

    public void setAddress2(final String address2) {
        setProperty("address2", address2);
    }

    @XmlElement(nillable = true)
    public String getAddress2() {
        return (getStringProperty("address2"));
    }

    public void setAddress3(final String address3) {
        setProperty("address3", address3);
    }

    @XmlElement(nillable = true)
    public String getAddress3() {
        return (getStringProperty("address3"));
    }

    public void setCity(final String city) {
        setProperty("city", city);
    }

    @XmlElement(nillable = true)
    public String getCity() {
        return (getStringProperty("city"));
    }

    public void setState(final String state) {
        setProperty("state", state);
    }

    @XmlElement(nillable = true)
    public String getState() {
        return (getStringProperty("state"));
    }

    public void setZipCode(final String zipCode) {
        setProperty("zipCode", zipCode);
    }

    @XmlElement(nillable = true)
    public String getZipCode() {
        return (getStringProperty("zipCode"));
    }

    public void setCountry(final String country) {
        setProperty("country", country);
    }

    @XmlElement(nillable = true)
    public String getCountry() {
        return (getStringProperty("country"));
    }

    public void setTitle(final String title) {
        setProperty("title", title);
    }

    @XmlElement(nillable = true)
    public String getTitle() {
        return (getStringProperty("title"));
    }

    @Override
    public int hashCode() {
        // Hashes all seventeen properties in propOrder sequence, matching equals. A new property
        // belongs here, in equals and in propOrder.
        return (hash(isActive(), getAvatar(), getUserDisplayName(), getEmail(), getPhoneOffice(), getPhoneMobile(), getActions(), getScoreBoards(),
                getDisplayName(), getAddress1(), getAddress2(), getAddress3(), getCity(), getState(), getZipCode(), getCountry(), getTitle()));
    }

    @Override
    public boolean equals(final Object o) {
        // The instanceof test precedes the identity shortcut and also rejects null.
        if (!(o instanceof UserCard)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        UserCard c2 = (UserCard) o;
        // Short-circuits at the first differing property, checking the flag, avatar and user
        // display name before the contact and address fields.
        return equal(isActive(), c2.isActive()) && equal(getAvatar(), c2.getAvatar()) && equal(getUserDisplayName(), c2.getUserDisplayName())
                && equal(getEmail(), c2.getEmail()) && equal(getPhoneOffice(), c2.getPhoneOffice()) && equal(getPhoneMobile(), c2.getPhoneMobile())
                && equal(getActions(), c2.getActions()) && equal(getScoreBoards(), c2.getScoreBoards()) && equal(getDisplayName(), c2.getDisplayName())
                && equal(getAddress1(), c2.getAddress1()) && equal(getAddress2(), c2.getAddress2()) && equal(getAddress3(), c2.getAddress3())
                && equal(getCity(), c2.getCity()) && equal(getState(), c2.getState()) && equal(getZipCode(), c2.getZipCode())
                && equal(getCountry(), c2.getCountry()) && equal(getTitle(), c2.getTitle());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the factory with this card's provider. The unchecked cast to T fails only
        // at the caller's assignment if the type is wrong.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
