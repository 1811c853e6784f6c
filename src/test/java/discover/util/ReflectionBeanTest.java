/*
 * Tests ReflectionBean's reflective access to a plain bean: reading and writing properties,
 * reading a field's type name, calling methods by name and filling several properties from text.
 * It also pins how each kind of failure surfaces as a ReflectionBeanException.
 */
package discover.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.Properties;

import org.junit.Test;

public class ReflectionBeanTest {

	/**
	 * Its typed fields let setProperties show text conversion into String, Integer, Double and
	 * Timestamp, and falhar gives a method that throws.
	 */
	public static class Pessoa {
		private String nome;
		private Integer idade;
		private Double salario;
		private Timestamp nascimento;

		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
		public Integer getIdade() { return idade; }
		public void setIdade(Integer idade) { this.idade = idade; }
		public Double getSalario() { return salario; }
		public void setSalario(Double salario) { this.salario = salario; }
		public Timestamp getNascimento() { return nascimento; }
		public void setNascimento(Timestamp nascimento) { this.nascimento = nascimento; }
		public String saudar(String outro) { return nome + " saúda " + outro; }
		public void falhar() { throw new IllegalStateException("falhou"); }
	}

	private ReflectionBean bean = new ReflectionBean();
	private Pessoa pessoa = new Pessoa();

	@Test
	public void propertiesAndCalls() throws Exception {
		bean.setProperty(pessoa, "nome", "Ana");
		assertEquals("Ana", bean.getProperty(pessoa, "nome"));
		assertEquals("java.lang.Integer", bean.getFieldType(pessoa, "idade"));
		assertEquals("Ana saúda Bia", bean.call(pessoa, "saudar", new Object[] {"Bia"}));
	}

	@Test
	public void setPropertiesConvertsTheTextToEachFieldsType() throws Exception {
		Properties values = new Properties();
		values.setProperty("nome", "Ana");
		values.setProperty("idade", "1.042");
		values.setProperty("salario", "2.500,75");
		values.setProperty("nascimento", "01/02/1990");
		values.setProperty("outro", "ignorado");
		// Each text value is converted to its field's type the Brazilian way: 1.042 is 1042,
		// 2.500,75 is 2500.75 and 01/02/1990 is 1 February. The key outro has no matching field
		// and is ignored.
		bean.setProperties(pessoa, values);
		assertEquals(new Integer(1042), pessoa.getIdade());
		assertEquals(new Double(2500.75), pessoa.getSalario());
		assertEquals(Timestamp.valueOf("1990-02-01 00:00:00"), pessoa.getNascimento());

		Pessoa outra = new Pessoa();
		outra.setNome("antes");
		// With a list of names only those fields are set, so nome is overwritten and salario stays
		// null.
		bean.setProperties(outra, values, new String[] {"idade", "nome"});
		assertEquals(new Integer(1042), outra.getIdade());
		assertEquals("Ana", outra.getNome());
		assertNull(outra.getSalario());
	}

	@Test
	public void errors() throws Exception {
		try {
			bean.getProperty(pessoa, "altura");
			fail();
		} catch (ReflectionBeanException e) {
			assertTrue(e.getMessage().startsWith("Exception on ReflectionBean getProperty"));
		}
		try {
			// Text where an Integer is expected is refused rather than converted.
			bean.setProperty(pessoa, "idade", "texto");
			fail();
		} catch (ReflectionBeanException e) {
		}
		try {
			bean.call(pessoa, "correr", null);
			fail();
		} catch (ReflectionBeanException e) {
			assertEquals("Método não encontrado - correr na classe " + Pessoa.class.getName(), e.getMessage());
		}
		try {
			bean.call(pessoa, "falhar", null);
			fail();
		} catch (ReflectionBeanException e) {
			// The method's own exception sits two causes below the ReflectionBeanException.
			assertEquals("falhou", e.getCause().getCause().getMessage());
		}
		Properties values = new Properties();
		values.setProperty("idade", "muitos");
		try {
			// A value that fails conversion makes setProperties throw as well.
			bean.setProperties(pessoa, values);
			fail();
		} catch (ReflectionBeanException e) {
		}
	}
}
