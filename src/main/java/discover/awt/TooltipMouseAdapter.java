/*
 * Starts a timed Tooltip on its own thread when the mouse enters a component, and interrupts it
 * when the mouse leaves or is pressed. The interrupt cancels the tooltip before it shows or closes
 * it early. Only the latest thread is kept in thr.
 */
package discover.awt;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//-----------------------------------------------------------------
/**
 * Descricao: Esta classe eh um adapter que adiciona um tooltip (com timer) aos componentes
 * 
 * Uso: Suporte
 */
public class TooltipMouseAdapter extends MouseAdapter {
	private Frame frame;
	private String tooltipMsg;
	private int keepTime;
	private Thread thr;

	// -----------------------------------------------------------------------------------------------
	/**
	 * Construtor da classe
	 */
	public TooltipMouseAdapter(String message, int sleepTime, Frame frame) {
		this.tooltipMsg = message;
		this.frame = frame;
		this.keepTime = sleepTime;
	}

	public void mouseEntered(MouseEvent e) {
		try {
			int x = 0;
			int y = 0;
			if (frame != null) {
				// Places the tooltip 5 pixels right of and 20 below the component's top-left
				// corner on screen. With a null frame nothing is started, and any failure, such as
				// the component not being on screen, is swallowed.
				x = e.getComponent().getLocationOnScreen().x + 5;
				y = e.getComponent().getLocationOnScreen().y + 20;
				Tooltip tooltip = new Tooltip(frame, tooltipMsg, keepTime, new Point(x, y));
				thr = new Thread(tooltip);
				thr.start();
			}
		} catch (Throwable thr) {
		}
	}

	public void mouseExited(MouseEvent e) {
		// Skips a missing or finished thread; a live one ends its current wait.
		if ((thr != null) && (thr.isAlive()))
			thr.interrupt();
	}

	public void mousePressed(MouseEvent e) {
		if ((thr != null) && (thr.isAlive()))
			thr.interrupt();
	}
}
