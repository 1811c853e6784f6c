/*
 * Shows a timed tooltip: run waits 1.3 seconds, opens a small window owned by the frame at a given
 * screen point, keeps it for interval milliseconds, then disposes it. Interrupting the thread that
 * runs it during either wait ends it early, either before the window appears or by closing it.
 * DTooltipWindow sizes itself from the text width and shows itself in its constructor, with
 * CanvasMessage painting the text and a frame.
 */
package discover.awt;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

//-----------------------------------------------------------------
/**
 * Descricao: Esta classe implementa um tooltip com timer para ser exibido em um frame
 * 
 * Uso: Suporte
 */
public class Tooltip implements Runnable {
	private Frame frame;
	private String message;
	private Point location;
	private int interval;

	// -------------------------------------------------------
	static class DTooltipWindow extends Window {
		private Tooltip tooltip;
		private String message = "Tooltip";
		private int interval = 4000;
		private Point messageLocation = new Point(0, 0);
		private Font messageFont = new Font("TimesNewRoman", Font.PLAIN, 10);
		private Container container;
		int lbWidth = 1;
		int lbHeight = 1;

		// -------------------------------------------------------
		static class CanvasMessage extends Canvas {
			private DTooltipWindow window;
			String message = "";
			Font font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8);

			// -------------------------------------------------------
			public CanvasMessage(DTooltipWindow window, String message, Font font) {
				this.window = window;
				// Gives the canvas a pale yellow background behind the text and frame drawn in
				// paint.
				setBackground(new Color(255, 255, 168));
				this.message = message;
				this.font = font;
			}

			public void paint(Graphics g) {
				setForeground(java.awt.Color.black);
				g.setFont(font);
				// Draws the text with its baseline 13 pixels from the top, inside a frame one
				// pixel within the canvas bounds.
				g.drawString(message, 3, 13);
				g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
			}
		}

		// -------------------------------------------------------
		public DTooltipWindow(Tooltip tooltip, Frame frame, String message, int interval, Point messageLocation) {
			super(frame);
			this.tooltip = tooltip;
			this.message = message;
			this.interval = interval;
			this.messageLocation = messageLocation;
			container = frame;
			Toolkit tk = getToolkit();
			FontMetrics fmt = tk.getFontMetrics(messageFont);
			// Width is text width plus 6, leaving 3 pixels either side of text drawn at x 3.
			// Height adds the descent to the font height, plus 2.
			lbWidth = fmt.stringWidth(message) + 6;
			lbHeight = fmt.getHeight() + fmt.getDescent() + 2;
			CanvasMessage cvMessage = new CanvasMessage(null, message, messageFont);
			add(cvMessage, BorderLayout.CENTER);
			setSize(lbWidth, lbHeight);
			setLocation(messageLocation.x, messageLocation.y);
			// The window is shown from the constructor, so creating it on the run thread makes it
			// visible immediately.
			setVisible(true);
		}
	}

	// ------------------------------------------------------------------
	/**
	 * Construtor da classe
	 */
	public Tooltip(Frame frame, String message, int interval, Point location) {
		this.frame = frame;
		this.message = message;
		this.interval = interval;
		this.location = location;
	}

	// -----------------------------------------------------------------------------------------------
	/**
	 * Implementacao do Runnable
	 */
	public void run() {
		DTooltipWindow tooltipWnd = null;

		try {
			// The 1.3-second delay lets an interrupt from TooltipMouseAdapter cancel the tooltip
			// before any window exists.
			Thread.sleep(1300);
			tooltipWnd = new DTooltipWindow(null, frame, message, interval, location);
			System.out.println("Tooltip criada ...");
			Thread.sleep(interval);
			System.out.println("Tooltip destruindo ...");
			// After a normal dispose the reference is nulled so the cleanup below does nothing
			// more.
			if (tooltipWnd != null) {
				tooltipWnd.dispose();
				tooltipWnd = null;
			}
		} catch (InterruptedException ex) {
		}

		// Reached after an interrupt in the second sleep, while the window is still open, and
		// closes it; any exception from dispose is swallowed.
		try {
			if (tooltipWnd != null)
				tooltipWnd.dispose();
		} catch (Exception ex) {
		}
	}
}
