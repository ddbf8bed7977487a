// Plain stand-in for the Torch ad SDK shell's wrapper that hands a TorchVideoAdPlayer.OnAdClickListener to the ad plugin; with
// no plugin loaded it only keeps it.
package com.ak.torch.shell.player;

class b {
    final TorchVideoAdPlayer.OnAdClickListener listener;

    b(TorchVideoAdPlayer.OnAdClickListener listener) {
        this.listener = listener;
    }
}
