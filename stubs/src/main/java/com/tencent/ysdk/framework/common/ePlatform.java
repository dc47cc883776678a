// Stand-in for Tencent YSDK's ePlatform (no registry serves YSDK): the sign-in platforms the SDK names.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
  QQ, WX
}
