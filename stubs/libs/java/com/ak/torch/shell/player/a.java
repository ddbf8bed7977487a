// Plain stand-in for the Torch ad SDK shell's wrapper that hands a TorchVideoAdPlayer.Callback to the ad plugin; with
// no plugin loaded it only keeps it.
package com.ak.torch.shell.player;

class a {
    final TorchVideoAdPlayer.Callback callback;

    a(TorchVideoAdPlayer.Callback callback) {
        this.callback = callback;
    }
}
