// Stand-in for Tencent YSDK's UserLoginRet (no registry serves YSDK): a login result or record.
// platform 1 = QQ, 2 = WeChat; the three tokens are set by whoever plays YSDK's part.
package com.tencent.ysdk.module.user;

public class UserLoginRet
{
  public int flag;
  public String msg;
  public int platform;
  public String open_id;
  public String pf;
  public String pf_key;
  public String pay_token;
  public String access_token;
  public String refresh_token;

  public String getPayToken()
  {
    return pay_token;
  }

  public String getAccessToken()
  {
    return access_token;
  }

  public String getRefreshToken()
  {
    return refresh_token;
  }

  @Override
  public String toString()
  {
    return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + ", open_id=" + open_id + "}";
  }
}
