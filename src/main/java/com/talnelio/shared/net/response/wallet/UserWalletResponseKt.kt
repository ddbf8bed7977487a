package com.talnelio.shared.net.response.wallet

/**
 * WalletHttpClientKt.UserWallet answers with the same body as MyWallet.
 */
typealias UserWalletResponseKt = MyWalletResponseKt
