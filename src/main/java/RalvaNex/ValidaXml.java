package RalvaNex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Validates a file against the schema its tipo names; the schemas ship in /schemas.
 */
public class ValidaXml {

    // tipo: 1 enviNFe (NF-e and NFC-e), 2 cancellation, 3 CC-e, 4 inutNFe, 5 distDFeInt, 6 manifest.
    private static final String[] SCHEMAS = {null, "enviNFe_v4.00.xsd", "envEventoCancNFe_v1.00.xsd",
        "envCCe_v1.00.xsd", "inutNFe_v4.00.xsd", "distDFeInt_v1.01.xsd", "envConfRecebto_v1.00.xsd"};

    /**
     * Returns [0] the file, [1] the schema, [2] "XML VALIDO" or "XML INVALIDO", then one entry
     * per schema error; an invalid document is reported, not thrown.
     */
    public List<String> realizaValidacao(String localXml, String tipo) throws Exception {
        // tipo must be 1 to 6. A non-number throws NumberFormatException, and a value past the
        // array throws ArrayIndexOutOfBoundsException.
        String schema = SCHEMAS[Integer.parseInt(tipo)];
        final List<String> erros = new ArrayList<String>();
        Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                .newSchema(getClass().getResource("/schemas/" + schema)).newValidator();
        validator.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            // Errors are collected so validation goes on and reports all of them; warnings are
            // dropped.
            public void error(SAXParseException e) {
                erros.add(e.getMessage());
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        try {
            validator.validate(new StreamSource(new File(localXml)));
        } catch (SAXException e) {
            // A fatal error, rethrown by the handler, ends validation here and is reported like
            // the others.
            erros.add(e.getMessage());
        }
        List<String> lista = new ArrayList<String>();
        lista.add(localXml);
        lista.add(schema);
        lista.add(erros.isEmpty() ? "XML VALIDO" : "XML INVALIDO");
        lista.addAll(erros);
        return lista;
    }
}
