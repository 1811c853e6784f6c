/*
 * Builds one window that shows a progress bar at the top, a label with a tooltip at the bottom and
 * an image in the centre, then opens a message box over it. The image is a blank PNG that main
 * writes to a temporary file first, so the example needs no image file of its own.
 */
package example;

import discover.awt.ImageSupplier;
import discover.awt.MessageBox;
import discover.awt.ProgressBar;
import discover.awt.TooltipMouseAdapter;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Exemplo dos widgets AWT: uma barra de progresso, um rotulo com tooltip, uma imagem carregada por
 * ImageSupplier e uma MessageBox.
 */
public class AwtExample
{
    public static void main(String[] args) throws Exception
    {
        final Frame frame = new Frame("discover.awt - exemplo");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the JVM, which also runs the deleteOnExit of the
                // temporary file.
                System.exit(0);
            }
        });

        ProgressBar bar = new ProgressBar();
        // 65 matches the percentage in the closing message.
        bar.setValue(65);
        frame.add(bar, BorderLayout.NORTH);

        Label label = new Label("Passe o mouse aqui para ver a dica");
        label.addMouseListener(new TooltipMouseAdapter("Dica do exemplo", 3000, frame));
        frame.add(label, BorderLayout.SOUTH);

        // imagem em branco criada pelo exemplo
        File png = File.createTempFile("awt-example", ".png");
        png.deleteOnExit();
        // 120 by 80 pixels filled white; the canvas draws it at offset 10,10.
        BufferedImage blank = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics g = blank.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        ImageIO.write(blank, "png", png);
        final Image image = ImageSupplier.getImage(png.toURI().toURL().toString(), frame);
        frame.add(new Canvas() {
            public void paint(Graphics g) {
                g.drawImage(image, 10, 10, this);
            }
        }, BorderLayout.CENTER);

        frame.setSize(400, 200);
        frame.setVisible(true);

        new MessageBox(frame, "Mensagem").show("Barra de progresso em 65%.");
    }
}
