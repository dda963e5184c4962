package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasColor;
import com.torneno.core.expr.portable.cdt.ProgressBarStyle;
import com.torneno.core.expr.portable.cdt.ProgressBarWidgetConstants;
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
 * The wrapped type that stores values for progressBarWidget
 *
 * Progress bar widget based on the PrimeReact ProgressBar.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "progressBarWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProgressBarWidget", name = "ProgressBarWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "percentage",
    "color",
    "showProgressLabel",
    "actions",
    "style"
})
public class ProgressBarWidget
    extends Component
    implements HasColor
{


    /**
     * Constructor for framework use. 
     *
     */
    public ProgressBarWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructor for framework use. 
     *
     */
    public ProgressBarWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Basic instantiation with only a datatype provider. 
     *
     */
    public ProgressBarWidget(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by its qualified name, so the provider must already know this
        // type.
        super(datatypeProvider.getTypeByQualifiedName(ProgressBarWidgetConstants.QNAME), datatypeProvider);
    }

    protected ProgressBarWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the percentage.
     * @param percentage
     *     Represents the current percentage of the progressBar. Default is 0.
     */
    public void setPercentage(int percentage) {
        // The value is stored as given. It is not clamped, so 150 or -5 are kept.
        setProperty("percentage", percentage);
    }

    /**
     * Gets the percentage.
     * @return Represents the current percentage of the progressBar. Default is 0.
     */
    public int getPercentage() {
        // An unset percentage reads as 0. Any stored Number is narrowed with intValue, so a Double
        // of 42.9 reads back as 42.
        Number returnVal = ((Number) getProperty("percentage", (0)));
        return (returnVal.intValue());
    }

    /**
     * Sets the color.
     * @param color
     *     Set the color of the progress bar value. Supply any CSS color (hex, rgb, named color, transparent) or one of the pre-defined colors: primary (current app primary color), success (green), warning (yellow), danger (red), info (blue), light (gray), dark (black)
     */
    public void setColor(String color) {
        setProperty("color", color);
    }

    /**
     * Gets the color.
     * @return Set the color of the progress bar value. Supply any CSS color (hex, rgb, named color, transparent) or one of the pre-defined colors: primary (current app primary color), success (green), warning (yellow), danger (red), info (blue), light (gray), dark (black)
     */
    @Override
    public String getColor() {
        return (getStringProperty("color"));
    }

    /**
     * Sets the showProgressLabel.
     * @param showProgressLabel
     *     Specify whether or not the current value of the progress will be shown. Default is false.
     */
    public void setShowProgressLabel(boolean showProgressLabel) {
        setProperty("showProgressLabel", showProgressLabel);
    }

    /**
     * Gets the showProgressLabel.
     * @return Specify whether or not the current value of the progress will be shown. Default is false.
     */
    public boolean isShowProgressLabel() {
        // An unset value reads as false, so unlike the Boolean getters elsewhere this never
        // returns null.
        Boolean returnVal = getProperty("showProgressLabel", false);
        return (returnVal.booleanValue());
    }

    /**
     * Sets the actions.
     * @param actions
     *     Assign one or more actions to these widgets.
     */
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    /**
     * Gets the actions.
     * @return Assign one or more actions to these widgets.
     */
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // With nillable = false, a null list is left out of the XML rather than written as a nil
        // element.
        return (getListProperty("actions"));
    }

    /**
     * Sets the style.
     * @param style
     *     Sets the style of the progress bar to either Determinate or Indeterminate.
     */
    public void setStyle(ProgressBarStyle style) {
        // Stores the enum constant's name, and getStyle maps it back with valueOf. Renaming a
        // constant stops values stored under the old name from reading back.
        setProperty("style", ((style!= null)?style.name(): null));
    }

    /**
     * Gets the style.
     * @return Sets the style of the progress bar to either Determinate or Indeterminate.
     */
    public ProgressBarStyle getStyle() {
        String enumString = getStringProperty("style");
        // Returns null when isNullOrEmpty holds. Any other string that is not a ProgressBarStyle
        // constant name makes valueOf throw IllegalArgumentException.
        return ((isNullOrEmpty(enumString)?null: ProgressBarStyle.valueOf(enumString)));
    }

    @Override
    public int hashCode() {
        // Uses the defaulting getters, so an unset percentage hashes like 0 and an unset
        // showProgressLabel like false.
        return (super.hash(this.getPercentage(), this.getColor(), this.isShowProgressLabel(), this.getActions(), this.getStyle()));
    }

    @Override
    public boolean equals(Object objectToCompare) {
        if (!(objectToCompare instanceof ProgressBarWidget)) {
            return (false);
        }
        if (this == objectToCompare) {
            return (true);
        }
        final ProgressBarWidget that = ((ProgressBarWidget) objectToCompare);
        // Unset percentage equals 0 and unset showProgressLabel equals false. Style is compared as
        // the enum, after conversion from the stored name.
        return (((((super.equal(this.getPercentage(), that.getPercentage())&&super.equal(this.getColor(), that.getColor()))&&super.equal(this.isShowProgressLabel(), that.isShowProgressLabel()))&&super.equal(this.getActions(), that.getActions()))&&super.equal(this.getStyle(), that.getStyle())));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // T is inferred at the call site. If the factory builds another type, the
        // ClassCastException appears in the calling code.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
