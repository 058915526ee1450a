/*
 * Pairs a stored row id with a launch count; both are plain int fields.
 */
package oblevo;

public class Launch
{
	private int id;
	private int launch;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getLaunch()
	{
		return launch;
	}

	public void setLaunch(int launch)
	{
		this.launch = launch;
	}
}
