package mb.executors;

/**
 * Command body run on a pool thread; anything it throws reaches the executor's handlers.
 */
public abstract class Executable {	

	//Method to implement
	abstract public void exec() throws Exception;

}
