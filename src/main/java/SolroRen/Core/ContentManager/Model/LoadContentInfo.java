package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.ObjectExtend.NameValuePair;

import java.util.ArrayList;

public class LoadContentInfo {

	public Integer version;

	/**
	 * the memory cache setting to keep the resources in; none when empty
	 */
	public String cacheSetting;

	public ArrayList<NameValuePair> passedParam;

	public boolean resourceOnly;

}
