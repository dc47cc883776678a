/*
 * Process-wide holder for one order at a time. Each setter overwrites the previous order's value,
 * so the pay page reads whatever values were set last.
 */
package com.zenvodor.sdk.library.bean;

/**
 * The game's order for the pay page: filled by SdkInit.gamePay, read by PayWebActivity.
 */
public class CPPayData
{
	private static CPPayData instance = null;

	private String goodName;
	private double money;
	private String userPayInfo;
	private String sid;
	private String sname;
	private int noLogin;

	/**
	 * Synchronized so two first callers cannot create two instances. The fields themselves are
	 * read and written without any locking.
	 */
	public static synchronized CPPayData getInstance()
	{
		if (instance == null)
		{
			instance = new CPPayData();
		}
		return instance;
	}

	public String getGoodName()
	{
		return goodName;
	}

	public void setGoodName(String goodName)
	{
		this.goodName = goodName;
	}

	public double getMoney()
	{
		return money;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public String getUserPayInfo()
	{
		return userPayInfo;
	}

	public void setUserPayInfo(String userPayInfo)
	{
		this.userPayInfo = userPayInfo;
	}

	public String getSid()
	{
		return sid;
	}

	public void setSid(String sid)
	{
		this.sid = sid;
	}

	public String getSname()
	{
		return sname;
	}

	public void setSname(String sname)
	{
		this.sname = sname;
	}

	public int getNoLogin()
	{
		return noLogin;
	}

	public void setNoLogin(int noLogin)
	{
		this.noLogin = noLogin;
	}
}
