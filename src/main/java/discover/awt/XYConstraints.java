package discover.awt;

/**
 * Descricao: Posicao e tamanho (em pixels) de um componente num container com XYLayout
 * Uso: Suporte
*/
public class XYConstraints {
	/**
	 * Fields are package-private so XYLayout reads them directly. x and y are measured from inside
	 * the container's insets.
	 */
	int x;
	int y;
	int width;
	int height;
//---------------------------------------------------------------------
	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
