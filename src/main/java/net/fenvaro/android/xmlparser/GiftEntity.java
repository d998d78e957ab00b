package net.fenvaro.android.xmlparser;

public class GiftEntity {
}
