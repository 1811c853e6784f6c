/*
 * A startup service that also accepts text commands, run by the status servlet's execute_command
 * operation.
 */
package discover.service.startup;

public interface IServiceBase extends IServiceStartup {

	public void doCommand(String cmd) throws ServiceStartupException;

}
