// Plain stand-in for the Torch ad SDK's ActionCallBack, handed to an ad click; the stand-in calls it never.
package com.ak.torch.common.base;

public interface ActionCallBack {
}
