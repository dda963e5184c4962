/*
 * Holds a layout's actions and buttons as named properties on the component base class and exposes
 * them as a JAXB-bound bean whose XML writes actions before buttons. Equality and hashing are
 * computed from the two lists the getters return. create hands conversion of another typed value
 * to CdtModelFactory together with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataPaletteButtonLayoutConstants;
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
@XmlRootElement(name = "dataPaletteButtonLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DataPaletteButtonLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "actions", "buttons" }, factoryMethod = "createDataPaletteButtonLayout", factoryClass = ObjectFactory.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataPaletteButtonLayout extends Component implements IsLayout {

  public DataPaletteButtonLayout(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }
	
  public DataPaletteButtonLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }
  
  // Resolves the datatype by this type's qualified-name constant and passes it on as the base
  // type, so callers only need to supply a provider.
  public DataPaletteButtonLayout(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(DataPaletteButtonLayoutConstants.QNAME), dtp);
  }

	protected DataPaletteButtonLayout(Datatype baseType, ExtendedDataTypeProvider dtp) {
		super(baseType, dtp);
	}

	public void setActions(List<Object> actions) {
		setProperty("actions",actions);
	}
	@Override
	@XmlElement(nillable=false)
	public List<Object> getActions() {
		return this.<Object>getListProperty("actions");
	}
	public void setButtons(List<DataPaletteButton> buttons) {
		setProperty("buttons",buttons);
	}
	@XmlElement(nillable=false)
	public List<DataPaletteButton> getButtons() {
		return this.<DataPaletteButton>getListProperty("buttons");
	}

	@Override
	public int hashCode() {
		return hash(getActions(), getButtons());
	}

	@Override
	public boolean equals(Object that) {
		// The instanceof test comes first and also rejects null. Any subclass instance passes it
		// and is then compared by the same two lists.
		if (!(that instanceof DataPaletteButtonLayout)) return false;
		if (this == that) return true;
		final DataPaletteButtonLayout thatDataPaletteButtonLayout = (DataPaletteButtonLayout)that;
		return equal(this.getActions(),thatDataPaletteButtonLayout.getActions())
		&& equal(this.getButtons(),thatDataPaletteButtonLayout.getButtons());
	}

  @Override
  public <T> T create(IsTypedValue vendor) {
    // Delegates to CdtModelFactory with this object's datatype provider, so the new value resolves
    // its types against the same provider.
    return CdtModelFactory.<T> create(vendor, getDatatypeProvider());
  }
}
