package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.UserProfileConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.UserRef;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Typed-value wrapper for a user profile. Each field is read and written by name through
 * setProperty and getProperty, so each string key must match its entry in propOrder, which fixes
 * the XML element order.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "userProfile",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UserProfile",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createUserProfile",
         namespace = "http://www.talsatra.com/ae/types/2009",
         propOrder = {
                      "active",
                      "username",
                      "firstName",
                      "middleName",
                      "lastName",
                      "displayName",
                      "email",
                      "address1",
                      "address2",
                      "address3",
                      "city",
                      "state",
                      "zipCode",
                      "province",
                      "country",
                      "phoneHome",
                      "phoneMobile",
                      "phoneOffice",
                      "supervisor",
                      "blurb",
                      "title",
                      "created",
                      "locale",
                      "timeZone",
                      "userTypeId",
                      "userTypeName",
                      "customField1",
                      "customField2",
                      "customField3",
                      "customField4",
                      "customField5",
                      "customField6",
                      "customField7",
                      "customField8",
                      "customField9",
                      "customField10",
                      "userLocked",
                      "lastLoginTimestamp"
         })
public class UserProfile extends GeneratedCdt {
  // Wraps an existing typed value. Reads and writes go through the base class.
  public UserProfile(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public UserProfile(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  // Starts a new value of the UserProfile datatype, looked up by UserProfileConstants.QNAME from
  // the given provider.
  public UserProfile(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(UserProfileConstants.QNAME), datatypeProvider);
  }
  
  // Lets a subclass pass in a datatype other than the one found by the QNAME.
  protected UserProfile(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }
  
  /**
   * Boolean Indicates if the user is active 
   */
  public void setActive(boolean active) {
    setProperty("active", active);
  }
  
  /**
   * Boolean Indicates if the user is active; false if not set 
   */
  public boolean isActive() {
    // Because the result is a primitive, an unset value and an explicit false both read as false,
    // and equals and hashCode cannot tell them apart.
    return getProperty("active",false);
  }
  
  /**
   * String The user name 
   */
  public void setUsername(String username) {
    setProperty("username", username);
  }
  
  /**
   * String The user name 
   */
  @XmlElement(required = true)
  public String getUsername() {
    // Username, firstName, lastName and email are the only required elements. The other elements
    // are nillable and may appear as nil.
    return getStringProperty("username");
  }
  
  /**
   * String The user's first name 
   */
  public void setFirstName(String firstName) {
    setProperty("firstName", firstName);
  }
  
  /**
   * String The user's first name 
   */
  @XmlElement(required = true)
  public String getFirstName() {
    return getStringProperty("firstName");
  }
  
  /**
   * String The user's middle name 
   */
  public void setMiddleName(String middleName) {
    setProperty("middleName", middleName);
  }
  
  /**
   * String The user's middle name 
   */
  @XmlElement(nillable = true)
  public String getMiddleName() {
    return getStringProperty("middleName");
  }
  
  /**
   * String The user's last name 
   */
  public void setLastName(String lastName) {
    setProperty("lastName", lastName);
  }
  
  /**
   * String The user's last name 
   */
  @XmlElement(required = true)
  public String getLastName() {
    return getStringProperty("lastName");
  }
  
  /**
   * String The user's display name 
   */
  public void setDisplayName(String displayName) {
    setProperty("displayName", displayName);
  }
  
  /**
   * String The user's display name 
   */
  @XmlElement(nillable = true)
  public String getDisplayName() {
    return getStringProperty("displayName");
  }
  
  /**
   * String The user's email 
   */
  public void setEmail(String email) {
    setProperty("email", email);
  }
  
  /**
   * String The user's email 
   */
  @XmlElement(required = true)
  public String getEmail() {
    return getStringProperty("email");
  }
  
  /**
   * String The user's address 
   */
  public void setAddress1(String address1) {
    setProperty("address1", address1);
  }
  
  /**
   * String The user's address 
   */
  @XmlElement(nillable = true)
  public String getAddress1() {
    return getStringProperty("address1");
  }
  
  /**
   * String The user's address 
   */
  public void setAddress2(String address2) {
    setProperty("address2", address2);
  }
  
  /**
   * String The user's address 
   */
  @XmlElement(nillable = true)
  public String getAddress2() {
    return getStringProperty("address2");
  }
  
  /**
   * String The user's address 
   */
  public void setAddress3(String address3) {
    setProperty("address3", address3);
  }
  
  /**
   * String The user's address 
   */
  @XmlElement(nillable = true)
  public String getAddress3() {
    return getStringProperty("address3");
  }
  
  /**
   * String The user's city 
   */
  public void setCity(String city) {
    setProperty("city", city);
  }
  
  /**
   * String The user's city 
   */
  @XmlElement(nillable = true)
  public String getCity() {
    return getStringProperty("city");
  }
  
  /**
   * String The user's state 
   */
  public void setState(String state) {
    setProperty("state", state);
  }
  
  /**
   * String The user's state 
   */
  @XmlElement(nillable = true)
  public String getState() {
    return getStringProperty("state");
  }
  
  /**
   * String The user's zip code 
   */
  public void setZipCode(String zipCode) {
    setProperty("zipCode", zipCode);
  }
  
  /**
   * String The user's zip code 
   */
  @XmlElement(nillable = true)
  public String getZipCode() {
    return getStringProperty("zipCode");
  }
  
  /**
   * String The user's province 
   */
  public void setProvince(String province) {
    setProperty("province", province);
  }
  
  /**
   * String The user's province 
   */
  @XmlElement(nillable = true)
  public String getProvince() {
    return getStringProperty("province");
  }
  
  /**
   * String The user's country 
   */
  public void setCountry(String country) {
    setProperty("country", country);
  }
  
  /**
   * String The user's country 
   */
  @XmlElement(nillable = true)
  public String getCountry() {
    return getStringProperty("country");
  }
  
  /**
   * String The user's home telephone number 
   */
  public void setPhoneHome(String phoneHome) {
    setProperty("phoneHome", phoneHome);
  }
  
  /**
   * String The user's home telephone number 
   */
  @XmlElement(nillable = true)
  public String getPhoneHome() {
    return getStringProperty("phoneHome");
  }
  
  /**
   * String The user's mobile telephone number 
   */
  public void setPhoneMobile(String phoneMobile) {
    setProperty("phoneMobile", phoneMobile);
  }
  
  /**
   * String The user's mobile telephone number 
   */
  @XmlElement(nillable = true)
  public String getPhoneMobile() {
    return getStringProperty("phoneMobile");
  }
  
  /**
   * String The user's office telephone number 
   */
  public void setPhoneOffice(String phoneOffice) {
    setProperty("phoneOffice", phoneOffice);
  }
  
  /**
   * String The user's office telephone number 
   */
  @XmlElement(nillable = true)
  public String getPhoneOffice() {
    return getStringProperty("phoneOffice");
  }
  
  /**
   * The user's supervisor 
   */
  public void setSupervisor(UserRef supervisor) {
    setProperty("supervisor", supervisor);
  }
  
  /**
   * The user's supervisor 
   */
  @XmlElement(nillable = true)
  public UserRef getSupervisor() {
    // The cast fails with ClassCastException if the stored value is not a UserRef. A missing value
    // returns null.
    return (UserRef) getProperty("supervisor");
  }
  
  /**
   * String The user's blurb 
   */
  public void setBlurb(String blurb) {
    setProperty("blurb", blurb);
  }
  
  /**
   * String The user's blurb 
   */
  @XmlElement(nillable = true)
  public String getBlurb() {
    return getStringProperty("blurb");
  }
  
  /**
   * String The user's title 
   */
  public void setTitle(String title) {
    setProperty("title", title);
  }
  
  /**
   * String The user's title 
   */
  @XmlElement(nillable = true)
  public String getTitle() {
    return getStringProperty("title");
  }
  
  /**
   * Date and time that user account was created 
   */
  public void setCreated(Timestamp created) {
    setProperty("created", created);
  }
  
  /**
   * Date and time that user account was created 
   */
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getCreated() {
    // Stored as a java.sql.Timestamp. TimestampAdapter converts it to and from the XML dateTime
    // form.
    return (Timestamp) getProperty("created");
  }
  
  /**
   * String The user's locale 
   */
  public void setLocale(String locale) {
    setProperty("locale", locale);
  }
  
  /**
   * String The user's locale 
   */
  @XmlElement(nillable = true)
  public String getLocale() {
    return getStringProperty("locale");
  }
  
  /**
   * String The user's time zone 
   */
  public void setTimeZone(String timeZone) {
    setProperty("timeZone", timeZone);
  }
  
  /**
   * String The user's time zone 
   */
  @XmlElement(nillable = true)
  public String getTimeZone() {
    return getStringProperty("timeZone");
  }
  
  /**
   * The user's type id 
   */
  public void setUserTypeId(Integer userTypeId) {
    // May be null, which clears the value. The getters below then report null or 0.
    setProperty("userTypeId", userTypeId);
  }
  
  /**
   * The user's type id, or null if not set 
   */
  @XmlTransient
  public Integer getUserTypeId_Nullable() {
    // The stored value can be any Number, not only an Integer. A non-Number value fails here with
    // ClassCastException.
    Number n = (Number) getProperty("userTypeId");
    if (n == null) return null;
    // Integers are returned unchanged. Only other Number types are converted.
    if (n instanceof Integer) return (Integer) n;
    // intValue narrows without range checks. A Long of 4294967297 (2^32 + 1) becomes 1, and a
    // Double of 3.7 becomes 3.
    return n.intValue();
  }
  
  
  /**
   * The user's type id, or 0 if not set 
   */
  @Deprecated
  @XmlElement(nillable = true)
  public Integer getUserTypeId() {
    // XML and equality both use this getter, so an unset id and an id of 0 serialize and compare
    // the same. Use getUserTypeId_Nullable to tell them apart.
    Integer jaxbProperty = getUserTypeId_Nullable();
    return jaxbProperty != null ? jaxbProperty : 0;
  }
  
  /**
   * String The user's type name 
   */
  public void setUserTypeName(String userTypeName) {
    setProperty("userTypeName", userTypeName);
  }
  
  /**
   * String The user's type name 
   */
  @XmlElement(nillable = true)
  public String getUserTypeName() {
    return getStringProperty("userTypeName");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField1(String customField1) {
    setProperty("customField1", customField1);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField1() {
    return getStringProperty("customField1");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField2(String customField2) {
    setProperty("customField2", customField2);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField2() {
    return getStringProperty("customField2");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField3(String customField3) {
    setProperty("customField3", customField3);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField3() {
    return getStringProperty("customField3");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField4(String customField4) {
    setProperty("customField4", customField4);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField4() {
    return getStringProperty("customField4");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField5(String customField5) {
    setProperty("customField5", customField5);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField5() {
    return getStringProperty("customField5");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField6(String customField6) {
    setProperty("customField6", customField6);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField6() {
    return getStringProperty("customField6");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField7(String customField7) {
    setProperty("customField7", customField7);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField7() {
    return getStringProperty("customField7");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField8(String customField8) {
    setProperty("customField8", customField8);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField8() {
    return getStringProperty("customField8");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField9(String customField9) {
    setProperty("customField9", customField9);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField9() {
    return getStringProperty("customField9");
  }
  
  /**
   * String Custom String value for the user 
   */
  public void setCustomField10(String customField10) {
    setProperty("customField10", customField10);
  }
  
  /**
   * String Custom String value for the user 
   */
  @XmlElement(nillable = true)
  public String getCustomField10() {
    return getStringProperty("customField10");
  }
  
  /**
   * Boolean Indicates if the user is locked 
   */
  public void setUserLocked(Boolean userLocked) {
    setProperty("userLocked", userLocked);
  }
  
  /**
   * Boolean Indicates if the user is locked 
   */
  @XmlElement(nillable = true)
  public Boolean isUserLocked() {
    // Unlike isActive, this returns null when unset rather than false.
    return (Boolean) getProperty("userLocked");
  }
  
  /**
   * Date and time of the user's last login 
   */
  public void setLastLoginTimestamp(Timestamp lastLoginTimestamp) {
    setProperty("lastLoginTimestamp", lastLoginTimestamp);
  }
  
  /**
   * Date and time of the user's last login 
   */
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getLastLoginTimestamp() {
    // The cast fails if the stored value is not a Timestamp.
    return (Timestamp) getProperty("lastLoginTimestamp");
  }
  
  @Override
  public int hashCode() {
    // Uses the same getters, in the same order, as equals, so defaults such as false for active
    // and 0 for userTypeId hash the same as the explicit values. Adding a property means adding it
    // here and in equals.
    return hash(isActive(), getUsername(), getFirstName(), getMiddleName(), getLastName(), getDisplayName(), getEmail(), getAddress1(), getAddress2(), getAddress3(), getCity(), getState(), getZipCode(), getProvince(), getCountry(), getPhoneHome(), getPhoneMobile(), getPhoneOffice(), getSupervisor(), getBlurb(), getTitle(), getCreated(), getLocale(), getTimeZone(), getUserTypeId(), getUserTypeName(), getCustomField1(), getCustomField2(), getCustomField3(), getCustomField4(), getCustomField5(), getCustomField6(), getCustomField7(), getCustomField8(), getCustomField9(), getCustomField10(), isUserLocked(), getLastLoginTimestamp());
  }
  
  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test and returns false. Any subclass instance can pass
    // this test.
    if (!(object instanceof UserProfile)) return false;
    if (this == object) return true;
    UserProfile that = (UserProfile) object;
    
    // Compares getter results rather than raw stored values, so a Long 5 and an Integer 5 stored
    // as userTypeId count as equal.
    return equal(isActive(), that.isActive())
        && equal(getUsername(), that.getUsername())
        && equal(getFirstName(), that.getFirstName())
        && equal(getMiddleName(), that.getMiddleName())
        && equal(getLastName(), that.getLastName())
        && equal(getDisplayName(), that.getDisplayName())
        && equal(getEmail(), that.getEmail())
        && equal(getAddress1(), that.getAddress1())
        && equal(getAddress2(), that.getAddress2())
        && equal(getAddress3(), that.getAddress3())
        && equal(getCity(), that.getCity())
        && equal(getState(), that.getState())
        && equal(getZipCode(), that.getZipCode())
        && equal(getProvince(), that.getProvince())
        && equal(getCountry(), that.getCountry())
        && equal(getPhoneHome(), that.getPhoneHome())
        && equal(getPhoneMobile(), that.getPhoneMobile())
        && equal(getPhoneOffice(), that.getPhoneOffice())
        && equal(getSupervisor(), that.getSupervisor())
        && equal(getBlurb(), that.getBlurb())
        && equal(getTitle(), that.getTitle())
        && equal(getCreated(), that.getCreated())
        && equal(getLocale(), that.getLocale())
        && equal(getTimeZone(), that.getTimeZone())
        && equal(getUserTypeId(), that.getUserTypeId())
        && equal(getUserTypeName(), that.getUserTypeName())
        && equal(getCustomField1(), that.getCustomField1())
        && equal(getCustomField2(), that.getCustomField2())
        && equal(getCustomField3(), that.getCustomField3())
        && equal(getCustomField4(), that.getCustomField4())
        && equal(getCustomField5(), that.getCustomField5())
        && equal(getCustomField6(), that.getCustomField6())
        && equal(getCustomField7(), that.getCustomField7())
        && equal(getCustomField8(), that.getCustomField8())
        && equal(getCustomField9(), that.getCustomField9())
        && equal(getCustomField10(), that.getCustomField10())
        && equal(isUserLocked(), that.isUserLocked())
        && equal(getLastLoginTimestamp(), that.getLastLoginTimestamp())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new model from tv with this object's datatype provider. The generic result type is
    // not checked here, so a wrong target type fails at the caller's assignment.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
