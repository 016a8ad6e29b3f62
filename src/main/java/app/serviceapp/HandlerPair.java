/*
 * Pairs a ValueConverter calculation type with a ValueFormatter text format, held in two public
 * mutable fields.
 */
package app.serviceapp;

class HandlerPair {
    public ValueConverter.CalcType first;
    public ValueFormatter.TextFormat second;

    public HandlerPair(ValueConverter.CalcType cType,ValueFormatter.TextFormat tfType)
    {
        first = cType ;
        second = tfType;
    }
}
