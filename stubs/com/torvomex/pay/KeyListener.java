// Stand-in for the United Pay billing SDK's key (闪付) listener (KeyListener): the game hands one
// to UnitedPay.getInstance; no code calls a member of it.
package com.torvomex.pay;

public interface KeyListener
{
}
