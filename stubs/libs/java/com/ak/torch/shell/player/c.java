// Plain stand-in for the Torch ad SDK shell's wrapper that hands a TorchVideoAdPlayer.OnSkipClickListener to the ad plugin; with
// no plugin loaded it only keeps it.
package com.ak.torch.shell.player;

class c {
    final TorchVideoAdPlayer.OnSkipClickListener listener;

    c(TorchVideoAdPlayer.OnSkipClickListener listener) {
        this.listener = listener;
    }
}
