package ZaldeTor;

//GERAR XML DE ENVIO DO EVENTO DE CANCELAMENTO DE NFC-e: o mesmo da NF-e, gravado em NFCeArq
public class GerarXMLCancelamentoNFCe extends GerarXMLCancelamentoNFe {

    public GerarXMLCancelamentoNFCe(){}

    /**
     * Only the root folder differs; the event itself is the NF-e one.
     */
    @Override
    String pasta() {
        return "NFCeArq";
    }
}
