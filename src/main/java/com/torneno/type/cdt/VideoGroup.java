/*
 * Wraps a typed value of the video group datatype as a JAXB-bindable component. Its videos and
 * actions lists are read and written by property name through inherited helpers rather than
 * fields. JAXB builds instances through the ObjectFactory method named in the type annotation,
 * because the class has no no-argument constructor. It then binds the two properties through their
 * getter and setter pairs in propOrder order. Equality and hashing compare both lists through the
 * getters, and create delegates to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.VideoGroupConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "videoGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createVideoGroup", name = "VideoGroup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "videos",
        "actions"
})
public class VideoGroup extends Component {

    public VideoGroup(final TypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public VideoGroup(final IsTypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    // Looks the datatype up by the video group's qualified name, so the provider must already know
    // that type.
    public VideoGroup(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(VideoGroupConstants.QNAME), edtp);
    }

    protected VideoGroup(final Datatype type, final ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setVideos(final List<SafeVideo> videos) {
        setProperty("videos", videos);
    }

    // Unlike actions, the videos list is nillable, so JAXB may write an explicit nil element for
    // it.
    @XmlElement(nillable = true)
    public List<SafeVideo> getVideos() {
        return getListProperty("videos");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    // Overrides the Component getter so actions are read from this type's "actions" property and
    // bound as a non-nillable element.
    @Override @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Must cover the same properties as equals so that equal groups hash alike.
        return hash(getVideos(), getActions());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof VideoGroup)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        final VideoGroup other = (VideoGroup) obj;
        return
            equal(getVideos(), other.getVideos()) &&
            equal(getActions(), other.getActions());
    }

    // Unchecked cast to the caller's T; a mismatch appears as a ClassCastException at the
    // assignment.
    @Override @SuppressWarnings({ "unchecked" })
    public <T> T create(final IsTypedValue instance) {
        return (T) CdtModelFactory.create(instance, getDatatypeProvider());
    }
}
