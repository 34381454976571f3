// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder encoder. Compile-only: the real library holds it, and no job of the app reaches it.
package jsonencoding;

public class JsonEncoder implements encoding.Encoder {
    public void encode(Object value, java.io.Writer writer) throws java.io.IOException, encoding.EncodingException {
    }
}
