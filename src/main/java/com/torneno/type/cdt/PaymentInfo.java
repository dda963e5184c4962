/*
 * Wraps a typed value and exposes nine string properties on it: three track fields, account holder
 * name, account number, expiration year and month, device id and eParms. Each setter writes one
 * named property through the superclass store, and the matching getter reads it back by the same
 * key. The XML annotations serialize the object through these getter/setter pairs in the listed
 * property order, and JAXB builds instances through the named factory method. Equality and hashing
 * are computed from the current getter results, so they change whenever a property is set.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PaymentInfoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "paymentInfo", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name = "PaymentInfo", namespace="http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod="createPaymentInfo", propOrder = {
        "track1",
        "track2",
        "track3",
        "accountHolderName",
        "accountNumber",
        "expirationYear",
        "expirationMonth",
        "deviceId",
        "eParms"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
public class PaymentInfo extends GeneratedCdt {
    // Wraps an existing typed value; the superclass holds it, and every accessor below reads or
    // writes its named properties.
    public PaymentInfo(TypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    public PaymentInfo(IsTypedValue v, ExtendedDataTypeProvider t) {
        super(v, t);
    }

    // Resolves the datatype by its qualified name through the provider, so a caller needs only a
    // provider to create an instance of this type.
    public PaymentInfo(ExtendedDataTypeProvider t) {
        super(t.getTypeByQualifiedName(PaymentInfoConstants.QNAME), t);
    }

    // Takes the datatype directly instead of looking it up, so a subclass can supply its own type.
    protected PaymentInfo(Datatype type, ExtendedDataTypeProvider datatypeProvider) {
        super(type, datatypeProvider);
    }

    // Each setter and its getter must use the identical key string, since both go through the
    // superclass property store and a mismatch would make the getter read a different property.
    public void setTrack1(String track1) {
        setProperty("track1", track1);
    }

    public String getTrack1() {
        return getStringProperty("track1");
    }

    public void setTrack2(String track2) {
        setProperty("track2", track2);
    }

    public String getTrack2() {
        return getStringProperty("track2");
    }

    public void setTrack3(String track3) {
        setProperty("track3", track3);
    }

    public String getTrack3() {
        return getStringProperty("track3");
    }

    public void setAccountHolderName(String accountHolderName) {
        setProperty("accountHolderName", accountHolderName);
    }

    public String getAccountHolderName() {
        return getStringProperty("accountHolderName");
    }

    public void setAccountNumber(String accountNumber) {
        setProperty("accountNumber", accountNumber);
    }

    public String getAccountNumber() {
        return getStringProperty("accountNumber");
    }

    public void setExpirationYear(String expirationYear) {
        setProperty("expirationYear", expirationYear);
    }

    public String getExpirationYear() {
        return getStringProperty("expirationYear");
    }

    public void setExpirationMonth(String expirationMonth) {
        setProperty("expirationMonth", expirationMonth);
    }

    public String getExpirationMonth() {
        return getStringProperty("expirationMonth");
    }

    public void setDeviceId(String deviceId) {
        setProperty("deviceId", deviceId);
    }

    public String getDeviceId() {
        return getStringProperty("deviceId");
    }

    // The lowercase e after get/set gives the bean property name eParms, which must match the
    // eParms entry in propOrder.
    public void seteParms(String eParms) {
        setProperty("eParms", eParms);
    }

    public String geteParms() {
        return getStringProperty("eParms");
    }

    @Override
    public int hashCode() {
        // Hashes the same nine getter results that equals compares, so objects that are equal
        // share a hash code; a property added to one method must be added to the other.
        return hash(
                getTrack1(),
                getTrack2(),
                getTrack3(),
                getAccountHolderName(),
                getAccountNumber(),
                getExpirationYear(),
                getExpirationMonth(),
                getDeviceId(),
                geteParms());
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // The do/while(false) block runs once and serves only as a target for break, so each early
        // decision falls through to the single return.
        do {
            // The instanceof test also rejects null, because null is not an instance of any type.
            if (!(o instanceof PaymentInfo)) {
                result = false;
                break;
            }

            if (this == o) {
                result = true;
                break;
            }

            // Compares the getter results pair by pair through equal and stops at the first
            // mismatch; a subclass instance passes the instanceof test and is compared on these
            // nine properties alone.
            final PaymentInfo that = (PaymentInfo) o;
            result = equal(getTrack1(), that.getTrack1())
                    && equal(getTrack2(), that.getTrack2())
                    && equal(getTrack3(), that.getTrack3())
                    && equal(getAccountHolderName(), that.getAccountHolderName())
                    && equal(getAccountNumber(), that.getAccountNumber())
                    && equal(getExpirationYear(), that.getExpirationYear())
                    && equal(getExpirationMonth(), that.getExpirationMonth())
                    && equal(getDeviceId(), that.getDeviceId())
                    && equal(geteParms(), that.geteParms());
        }
        while (false);
        return result;
    }

    @Override
    public <T> T create(IsTypedValue value) {
        // Builds a model object for another typed value through CdtModelFactory with this object's
        // provider; T is not checked here, so the cast takes effect where the caller assigns the
        // result.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }

}
