/*
 * Tests how the progress bar draws and how it changes value. paint() draws the bar into an
 * offscreen image through a recording Graphics, and turns the text and filled widths into a string
 * such as "bar 50 50%". This lets each assertion compare clamping and percentages as plain text.
 * JUnit creates a fresh bar for each test.
 */
package discover.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class ProgressBarTest {

	private ProgressBar bar = new ProgressBar();

	/** What the bar paints: its text and the width of its filled part. */
	private String paint() {
		final StringBuffer painted = new StringBuffer();
		Graphics image = new BufferedImage(106, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
		bar.setSize(106, 20);
		// The subclass logs each string and each filled rectangle's width, then still draws them.
		bar.paint(new DebugGraphics(image) {
			public void drawString(String text, int x, int y) {
				painted.append(text);
				super.drawString(text, x, y);
			}

			public void fill3DRect(int x, int y, int width, int height, boolean raised) {
				painted.append(" bar ").append(width).append(' ');
				super.fill3DRect(x, y, width, height, raised);
			}
		});
		// When no fill is drawn, only the text is left, and trim removes the leading space.
		return painted.toString().trim();
	}

	@Test
	public void paintsItsPercentageAndClampsTheValue() {
		// The value starts at 0, so no fill is drawn.
		assertEquals("0%", paint());
		bar.setValue(50);
		assertEquals("bar 50 50%", paint());
		bar.setValue(150);
		assertEquals("bar 100 100%", paint());
		bar.setValue(-5);
		assertEquals("0%", paint());
		bar.setMaximum(3);
		// One of three gives 33 for both the width and the text, with the fraction dropped.
		bar.setValue(1);
		assertEquals("bar 33 33%", paint());
	}

	@Test
	public void incrementStopsAtTheMaximum() {
		bar.setMaximum(2);
		bar.increment();
		bar.increment();
		bar.increment();
		assertEquals(2, bar.getValue());
	}

	@Test
	public void setValueFiresOneChangePerNewValue() {
		final List events = new ArrayList();
		bar.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				events.add(e.getPropertyName() + " " + e.getOldValue() + "->" + e.getNewValue());
			}
		});
		bar.setValue(10);
		// Setting the value it already has fires no event.
		bar.setValue(10);
		bar.setValue(20);
		assertEquals("[value 0->10, value 10->20]", events.toString());
	}
}
