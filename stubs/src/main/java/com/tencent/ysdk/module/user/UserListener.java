// Stand-in for Tencent YSDK's UserListener (no registry serves YSDK).
package com.tencent.ysdk.module.user;

public interface UserListener
{
  void OnLoginNotify(UserLoginRet ret);

  void OnWakeupNotify(WakeupRet ret);

  void OnRelationNotify(UserRelationRet ret);
}
