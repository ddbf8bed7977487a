// Plain stand-in for the DCloud uni-app runtime's feature manager, handed to IFeature.init.
package io.dcloud.common.DHInterface;

public abstract class AbsMgr {
}
