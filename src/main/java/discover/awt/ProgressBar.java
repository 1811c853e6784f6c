/*
 * Draws a bordered bar whose filled width and centred percentage label show value as a share of
 * maximum. setValue repaints and reports the change to PropertyChangeListeners as the "value"
 * property, while increment, reset and setMaximum only repaint. start launches a background thread
 * that repaints every updateInterval seconds until stop is called. The mutators are synchronized
 * on the bar, while paint reads the fields without locking.
 */
package discover.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Descricao: Barra de progresso que exibe o percentual do valor atual em relacao ao maximo
 * Uso: Suporte
*/
public class ProgressBar extends Component implements Runnable {
//---------------------------------------------------------------------
	public static int updateInterval = 20;	// intervalo de refresh da barra de progresso
	protected int maximum = 100;			// valor maximo da barra de progresso
	/**
	 * Volatile so the refresh thread sees stop() set it without locking.
	 */
	private volatile boolean endRefresh;
	private Thread refreshThr;

	protected int value;
	protected Color barground = Color.blue;
	protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	/**
	 * Holds the last value reported to listeners; at field initialisation value is still 0.
	 */
	protected Integer oValue = new Integer(value);
//---------------------------------------------------------------------
	public synchronized void setMaximum(int max) {
		if (maximum != max) {
			this.maximum = max;
			repaint();
		}
	}
//---------------------------------------------------------------------
	public int getMaximum() {
		return maximum;
	}
//---------------------------------------------------------------------
	public synchronized void increment() {
		// Stops at maximum, so repeated calls never push the bar past full.
		if (value < maximum) {
			value++;
			repaint();
		}
	}
//---------------------------------------------------------------------
	public synchronized void reset() {
		value = 0;
		repaint();
	}
//---------------------------------------------------------------------
	public synchronized void setValue(int value) {
		if (this.value != value) {
			this.value = value;
			repaint();
			fireValueChange();
		}
	}
//---------------------------------------------------------------------
	public int getValue() {
		return value;
	}
//---------------------------------------------------------------------
	public void setBarground(Color color) {
		barground = color;
		repaint();
	}
//---------------------------------------------------------------------
	public Color getBarground() {
		return barground;
	}
//---------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners.addPropertyChangeListener(l);
	}
//---------------------------------------------------------------------
	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}
//---------------------------------------------------------------------
	protected void fireValueChange() {
		// Arguments are evaluated left to right, so the old Integer is passed before oValue is
		// replaced by the new one. PropertyChangeSupport skips firing when old and new are equal.
		listeners.firePropertyChange("value", oValue, oValue = new Integer(value));
	}
//---------------------------------------------------------------------
	public void update(Graphics g) {
		// Sends repaints straight to paint without the default background clearing.
		paint(g);
	}
//---------------------------------------------------------------------
	public void paint(Graphics g) {
		int compWidth = getSize().width;
		int compHeight = getSize().height;
		// Clamping maximum to at least 1 avoids division by zero, and current is kept in 0..max.
		// With width 106, maximum 100 and value 50 the bar is (100*50)/100 = 50 pixels wide, and a
		// value of 150 draws as full.
		int max = Math.max(1, maximum);

		int current = Math.max(0, Math.min(max, value));
		int barWidth = ((compWidth - 6) * current) / max;

		g.setColor(getBackground());
		// Draws a sunken frame along the bounds; the bar sits 3 pixels in on each side, hence the
		// 6 subtracted from width and height.
		g.draw3DRect(0, 0, compWidth-1, compHeight-1, false);

		if (current > 0) {
			// With a null barground the bar keeps the background colour just set.
			if (barground != null) {
				g.setColor(barground);
			}
			g.fill3DRect(3, 3, barWidth, compHeight - 6, true);
		}

		g.setColor(java.awt.Color.white);
		// Integer division truncates, so for example 2 of 3 shows 66%.
		String percents = 100 * current / max + "%";
		FontMetrics fm = g.getFontMetrics();
		// Centres the label horizontally by its width and vertically by placing the baseline so
		// ascent and descent balance around the middle.
		g.drawString(percents, (compWidth - fm.stringWidth(percents))/ 2,
                            (compHeight + fm.getAscent() - fm.getDescent()) / 2);
	}
//---------------------------------------------------------------------
	public Dimension getMinimumSize() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth("100%") + 10, fm.getAscent() + fm.getDescent() + 10);
	}
//---------------------------------------------------------------------
	  public Dimension getPreferredSize() {
		// Height is text height plus 14 and width is five times that, so ascent 12 and descent 3
		// give 145 by 29. getMaximumSize triples the width and doubles the height.
		FontMetrics fm = getFontMetrics(getFont());
		int h = fm.getAscent() + fm.getDescent() + 14;
		return new Dimension(h * 5, h);
	  }
//---------------------------------------------------------------------
	public Dimension getMaximumSize() {
		Dimension d = getPreferredSize();
		return new Dimension(d.width * 3, d.height * 2);
	}
//---------------------------------------------------------------------
	public void run() {
		while (!endRefresh) {
			try {
				// updateInterval counts seconds. An interrupt only cuts the current sleep short,
				// and stop takes effect when the loop next checks endRefresh.
				Thread.sleep(updateInterval * 1000);
			} catch (InterruptedException inte) {
			}
			repaint();
		}
	}
//---------------------------------------------------------------------
	public void start() {
		// Each call creates a new thread. endRefresh is cleared before the thread starts so the
		// thread does not exit at once after an earlier stop.
		refreshThr = new Thread(this);
		endRefresh = false;
		refreshThr.start();
	}
//---------------------------------------------------------------------
	public void stop() {
		endRefresh = true;
	}
//---------------------------------------------------------------------
	public void setRefreshInterval(int seconds) {
		// updateInterval is static, so this changes the interval for every ProgressBar, including
		// running ones after their current sleep.
		updateInterval = seconds;
	}
}
