// Stand-in for the 37 host framework's core (com.belvazo.msdk); its sendLog is BaseBelvaZoCore's.
package com.belvazo.msdk;

public class BelvaZoCore extends BaseBelvaZoCore {
}
