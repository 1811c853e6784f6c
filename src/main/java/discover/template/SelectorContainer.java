/*
 * Process-wide registry of template configuration groups keyed by name, filled at startup by
 * SelectorContainerStartup. Each getInstance call builds a new SelectorConfig by looking up the
 * group, taking the entry for configId and mapping its properties onto the bean.
 */
package discover.template;

import discover.util.ConfigGroup;

import java.util.Hashtable;
import java.util.Properties;

public class SelectorContainer {

	/**
	 * Hashtable methods are synchronized, so getInstance can read without taking the class lock
	 * that addConfig holds.
	 */
	private static Hashtable configs = new Hashtable();

	/**
	 * A later call with the same key replaces the group stored earlier.
	 */
	public static synchronized void addConfig(String key, ConfigGroup configGrp) {
		configs.put(key, configGrp);
	}

	public static SelectorConfig getInstance(String key, String configId)
			throws Exception {
		ConfigGroup configGrp = (ConfigGroup) configs.get(key);
		if (configGrp == null)
			throw new Exception(
					"SelectorContainer.getInstance - Configuração do template não encontrada p/ key = "
							+ key);
		Properties conf = configGrp.getConfig(configId);
		SelectorConfig sconfig = new SelectorConfig();
		String tpSource = conf.getProperty("sourceType");
		String multStr = conf.getProperty("multiple");
		sconfig.setLabel(conf.getProperty("label"));

		// The value is trimmed and matched without regard to case, so " tp_combo " selects
		// TP_COMBO; unknown or absent values keep the default TP_LABEL.
		if (tpSource != null) {
			if (tpSource.trim().toUpperCase().equals("TP_LABEL")) {
				sconfig.setSourceType(SelectorConfig.TP_LABEL);
			} else if (tpSource.trim().toUpperCase().equals("TP_COMBO")) {
				sconfig.setSourceType(SelectorConfig.TP_COMBO);
			} else if (tpSource.trim().toUpperCase().equals("TP_LIST")) {
				sconfig.setSourceType(SelectorConfig.TP_LIST);
			}
		}
		sconfig.setText(conf.getProperty("text"));
		sconfig.setCode(conf.getProperty("code"));
		sconfig.setAlias(conf.getProperty("alias"));
		sconfig.setPageLabel(conf.getProperty("pageLabel"));
		// A blank or absent size leaves the default 0; a value that is not a number throws
		// NumberFormatException.
		if (conf.getProperty("size") != null
				&& !conf.getProperty("size").trim().equals("")) {
			sconfig.setSize(Integer.parseInt(conf.getProperty("size").trim()));
		}
		sconfig.setName(conf.getProperty("name"));
		// Only the exact lowercase "yes" turns multiple on.
		sconfig.setMultiple(multStr != null && multStr.equals("yes"));
		if (conf.getProperty("javaType") != null) {
			sconfig.setJavaType(conf.getProperty("javaType"));
		}
		return sconfig;
	}
}
