/*
 * Places components at absolute positions: addLayoutComponent stores each component's
 * XYConstraints in a table, and layoutContainer sets every stored component's bounds to the
 * constraint rectangle shifted by the container's insets. Components given no XYConstraints stay
 * where they are. Preferred and minimum sizes come only from setWidth and setHeight plus the
 * insets; left unset, width and height are zero and only the insets count.
 */
package discover.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Descricao: Layout que posiciona cada componente no retangulo de suas XYConstraints
 * Uso: Suporte
*/
public class XYLayout implements LayoutManager2 {
	private int width;
	private int height;
	private Hashtable constraints = new Hashtable();
//---------------------------------------------------------------------
	public void setWidth(int width) {
		this.width = width;
	}
//---------------------------------------------------------------------
	public void setHeight(int height) {
		this.height = height;
	}
//---------------------------------------------------------------------
	public void addLayoutComponent(Component comp, Object constr) {
		// Null or other constraint objects are ignored, and any earlier entry for the component is
		// kept.
		if (constr instanceof XYConstraints)
			constraints.put(comp, constr);
	}
//---------------------------------------------------------------------
	public void addLayoutComponent(String name, Component comp) {
	}
//---------------------------------------------------------------------
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}
//---------------------------------------------------------------------
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Component[] comps = parent.getComponents();
		for (int i = 0; i < comps.length; i++) {
			XYConstraints c = (XYConstraints) constraints.get(comps[i]);
			if (c != null)
				comps[i].setBounds(in.left + c.x, in.top + c.y, c.width, c.height);
		}
	}
//---------------------------------------------------------------------
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		// Example: width 300, height 200, insets left and right 4, top 20, bottom 4 give 308 by
		// 224.
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}
//---------------------------------------------------------------------
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
//---------------------------------------------------------------------
	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
//---------------------------------------------------------------------
	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}
//---------------------------------------------------------------------
	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}
//---------------------------------------------------------------------
	public void invalidateLayout(Container parent) {
	}
}
