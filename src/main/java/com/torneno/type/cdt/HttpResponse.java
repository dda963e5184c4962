/*
 * Wraps a typed value for an HTTP response, holding the status line, a numeric status code,
 * headers, content type and body. Setters store through setProperty under keys that the getters
 * read back. Headers and body are kept as TypedValue, while the status code is read as a Number
 * and narrowed to int. Unlike the other classes here it carries no Hidden annotation. equals,
 * hashCode and create follow the same pattern as the other generated types: getter-based
 * comparison and delegation to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HttpResponseConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Generated type-space class for {@link HttpResponse}
 * @see HttpResponseConstants
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "httpResponse", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(
        name="HttpResponse",
        namespace="http://www.talsatra.com/ae/types/2009",
        factoryClass=ObjectFactory.class,
        factoryMethod="createHttpResponse",
        propOrder = {
                "statusLine",
                "statusCode",
                "headers",
                "contentType",
                "body"
                }
        )
public class HttpResponse extends GeneratedCdt {
  public HttpResponse(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpResponse(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpResponse(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype for HttpResponseConstants.QNAME through the provider.
    super(datatypeProvider.getTypeByQualifiedName(HttpResponseConstants.QNAME), datatypeProvider);
  }

  protected HttpResponse(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setStatusLine(String statusLine) {
    super.setProperty("statusLine", statusLine);
  }
  /**
   * Returned status line.
   */
 @XmlElement(nillable=false, required=true)
  public String getStatusLine() {
    return super.getStringProperty("statusLine");
  }

  public void setStatusCode(int statusCode) {
    // The int is autoboxed to Integer before it is stored.
    super.setProperty("statusCode", statusCode);
  }
  /**
   * HTTP status code.
   */
  public int getStatusCode() {
    // Casting 0 to Number makes the generic getProperty return a Number, so a stored Integer, Long
    // or Double is accepted, and an unset code falls back to 0.
    Number result = super.getProperty("statusCode", (Number) 0);
    // intValue narrows whatever numeric type was stored; for example, a stored 404L or 404.0 both
    // come back as 404.
    return result.intValue();
  }

  public void setHeaders(TypedValue headers) {
    super.setProperty("headers", headers);
  }
  /**
   * The headers associated with an HTTP response.
   */
 @XmlElement(nillable=false, required=true)
  public TypedValue getHeaders() {
    // Headers stay a TypedValue, so their structure is whatever the stored value holds, not a Java
    // map.
    return super.getTypedValueProperty("headers");
  }

  public void setContentType(String contentType) {
    super.setProperty("contentType", contentType);
  }
  /**
   * Optional content type.
   */
 @XmlElement(nillable=false, required=true)
  public String getContentType() {
    return super.getStringProperty("contentType");
  }

  public void setBody(TypedValue body) {
    super.setProperty("body", body);
  }
  /**
   * The body of the response.
   */
 @XmlElement(nillable=false, required=true)
  public TypedValue getBody() {
    // The body is also kept as a TypedValue and is not converted using contentType.
    return super.getTypedValueProperty("body");
  }

  @Override
  public int hashCode() {
    // The status code is boxed for hash, alongside the other four getter results.
    return hash(getStatusLine(), getStatusCode(), getHeaders(), getContentType(), getBody());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof HttpResponse)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    HttpResponse that = (HttpResponse) object;
    // Status codes are compared after narrowing to int, so numbers stored with different numeric
    // types but the same int value compare equal.
    return equal(this.getStatusLine(), that.getStatusLine()) &&
        equal(this.getStatusCode(), that.getStatusCode()) &&
        equal(this.getHeaders(), that.getHeaders()) &&
        equal(this.getContentType(), that.getContentType()) &&
        equal(this.getBody(), that.getBody());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Creates a model object from tv with this response's datatype provider.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
