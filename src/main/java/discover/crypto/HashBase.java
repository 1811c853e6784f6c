package discover.crypto;

/**
 * Descricao: Esta classe fornece suporte base para implementar funcoes Hash com a opcao de
 * importar as infomacoes<br>como Strings ou Array de Strings<br> *
 * <ul>
 * <li> Implementa algumas funcoes basicas como: copyChar, copyInt, memset, check hash value, etc.
 * <li> Para obter o Hash Value como String em hexadecimal use o getHashValueHexa(...)
 * </ul>
 * 
 * Uso: Cripto/Hash
 */
public abstract class HashBase
{
	// Mapeamento dos caracteres hexadecimais (valores entre 0 e 15);
	private char map[] =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	// ------------------------------------------------------------------
	/**
	 * Copia dados de um vetor para outro vetor do mesmo tipo
	 */
	protected void copyChar(char dest[], long destPos, char source[], long sourcePos, long srcLen)
	{
		if ((dest != null) && (source != null))
		{
			// Clamps the length to the space left in dest. The source length is not checked, and
			// when either array is null there is no clamping.
			if (srcLen > (dest.length - destPos))
				srcLen = (dest.length - destPos);
		}

		for (int idx = 0; idx < srcLen; idx++)
			dest[(int) destPos + idx] = source[(int) sourcePos + idx];
	}

	// ------------------------------------------------------------------
	/**
	 * Copia dados de um vetor de inteiros para outro do tipo caracter
	 */
	protected void copyInt(char dest[], int destPos, int source[], int sourcePos, int srcLen)
	{
		if ((dest != null) && (source != null))
		{
			if (srcLen > (dest.length - destPos))
				srcLen = (dest.length - destPos);
		}

		int i, ie, j;
		i = j = ie = 0;

		// Each int yields 4 chars, so srcLen counts destination chars; a remainder of 1 to 3 chars
		// is not copied.
		ie = srcLen / 4;
		for (i = 0; i < ie; i++)
		{
			// Big-endian order: the most significant byte goes first, each char holding a value
			// from 0 to 255.
			dest[destPos + j] = (char) ((source[sourcePos + i] & 0xff000000L) >>> 24);
			dest[destPos + j + 1] = (char) ((source[sourcePos + i] & 0x00ff0000L) >>> 16);
			dest[destPos + j + 2] = (char) ((source[sourcePos + i] & 0x0000ff00L) >>> 8);
			dest[destPos + j + 3] = (char) ((source[sourcePos + i] & 0x000000ffL) >>> 0);
			j += 4;
		}
	}

	// ------------------------------------------------------------------
	/**
	 * Pre-carrega os dados de um vetor de caracteres com um caracter
	 */
	protected void memSet(char buffer[], int offset, char data, int len)
	{
		for (int idx = 0; idx < len; idx++)
			buffer[offset + idx] = data;
	}

	// ------------------------------------------------------------------
	/**
	 * Compara dois hash value (como vetor de caracteres)
	 */
	public boolean checkHashValue(char hashValue1[], char hashValue2[])
	{
		if ((hashValue1 == null) || (hashValue2 == null))
			return false;

		// verifica tamanho
		if (hashValue1.length != hashValue2.length)
			return false;

		// Comparison stops at the first difference, so the time taken depends on where the arrays
		// differ.
		for (int idx = 0; idx < hashValue1.length; idx++)
			if (hashValue1[idx] != hashValue2[idx])
				return false;
		return true;
	}

	// ------------------------------------------------------------------
	/**
	 * Compara dois hash value (como vetor de chactere e semelhante ao acima, mas usando como String
	 * em hexa)
	 */
	public boolean checkHashString(String hashValue1, String hashValue2)
	{
		if ((hashValue1 == null) || (hashValue2 == null))
			return false;

		return (hashValue1.equals(hashValue2));
	}

	// ------------------------------------------------------------------
	/**
	 * Obtem a o hashValue (como vetor de caracteres) de uma mensagem
	 */
	abstract public char[] getHashValue(char message[]);

	// ------------------------------------------------------------------
	/**
	 * Obtem o hashValue (como vetor de caracteres) de uma mensagem
	 */
	public char[] getHashValue(String message[])
	{
		// Returns null unless a subclass overrides it, so the hexadecimal version also returns
		// null.
		return (null);
	}

	// ------------------------------------------------------------------
	/**
	 * Obtem o hashValue como string de caracteres em hexadecimal de uma mensagem
	 */
	public String getHashValueHexa(char message[])
	{
		char hashValue[] = getHashValue(message);
		if (hashValue == null)
			return null;
		return toHexa(hashValue);
	}

	// ------------------------------------------------------------------
	/**
	 * Obtem o hashValue (como string de caracteres em hexadecimal) de uma mensagem
	 */
	public String getHashValueHexa(String message[])
	{
		char hashValue[] = getHashValue(message);
		if (hashValue == null)
			return null;
		return toHexa(hashValue);
	}

	// ------------------------------------------------------------------
	/**
	 * Converte um vetor de caracteres para String (em hexa)
	 */
	public String toHexa(char buf[])
	{
		// Produces two uppercase digits per char from its low 8 bits only; for example, 0x1AB
		// gives "AB".
		StringBuffer s = new StringBuffer();

		int j1 = 0x0F;
		int j2 = 0x0F0;

		for (int idx = 0; idx < buf.length; idx++)
		{
			j1 = buf[idx] & 0x0F;
			j2 = (buf[idx] & 0x0F0) >> 4;
			// These bounds never trigger, because masking already keeps each nibble in 0..15.
			if (j1 > 15)
				j1 = 15;
			else if (j1 < 0)
				j1 = 0;
			if (j2 > 15)
				j2 = 15;
			else if (j2 < 0)
				j2 = 0;
			s.append(map[j2]);
			s.append(map[j1]);
		}
		return (s.toString());
	}
}
