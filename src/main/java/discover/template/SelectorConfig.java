/*
 * Mutable holder for one selector definition: a source type code, an Iterator of source items,
 * several strings, a size and a multiple flag. SelectorContainer.getInstance fills it from one
 * template configuration entry. Each property is a plain field with a getter and setter and no
 * checks.
 */
package discover.template;

import java.util.Iterator;

public class SelectorConfig {

	/**
	 * The type codes 1, 2 and 3 are static fields compared by value, and sourceType copies the
	 * value of TP_LABEL when an instance is created.
	 */
	public static short TP_LABEL = 1;

	public static short TP_COMBO = 2;

	public static short TP_LIST = 3;

	private short sourceType = TP_LABEL;

	/**
	 * getInstance never sets the source, so callers must supply it themselves.
	 */
	private Iterator source;

	/**
	 * These start empty, but getInstance copies them straight from getProperty, which returns null
	 * for keys that are absent.
	 */
	private String label = "", text = "", alias = "", code = "";

	private String pageLabel;

	private int size;

	private String name;

	private boolean multiple;

	/**
	 * Stays null unless the configuration entry defines javaType.
	 */
	private String javaType;

	public String getAlias() {
		return this.alias;
	}

	public String getCode() {
		return this.code;
	}

	public String getJavaType() {
		return this.javaType;
	}

	public String getLabel() {
		return label;
	}

	public boolean getMultiple() {
		return multiple;
	}

	public String getName() {
		return name;
	}

	public String getPageLabel() {
		return this.pageLabel;
	}

	public int getSize() {
		return this.size;
	}

	public Iterator getSource() {
		return source;
	}

	public short getSourceType() {
		return sourceType;
	}

	public String getText() {
		return this.text;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageLabel(String pageLabel) {
	    this.pageLabel = pageLabel;
	}

	public void setSize(int i) {
		this.size = i;
	}

	public void setSource(Iterator source) {
		this.source = source;
	}

	public void setSourceType(short sourceType) {
		this.sourceType = sourceType;
	}

	public void setText(String text) {
		this.text = text;
	}

}
