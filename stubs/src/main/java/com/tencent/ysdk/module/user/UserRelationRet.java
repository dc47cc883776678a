// Stand-in for Tencent YSDK's UserRelationRet (no registry serves YSDK): the type only.
package com.tencent.ysdk.module.user;

public class UserRelationRet
{
}
