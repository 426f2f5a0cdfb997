package RalvaNex;

/**
 * Builds the nfeProc (the signed NFe with its authorisation protocol) from the signed lote in
 * envio/assinada and the reply saved in envio/retorno.
 */
public class GerarProc {

    public String GerarProtNfe(String numero, String chave) throws Exception {
        return gerar("NFeArq", numero, chave);
    }

    public String GerarProtNfce(String numero, String chave) throws Exception {
        return gerar("NFCeArq", numero, chave);
    }

    /**
     * The signed lote is read by numero and the result is saved by chave, so both must name the
     * same note. elemento keeps only the first NFe and the first protNFe, and gives null for one
     * that is missing.
     */
    private String gerar(String pasta, String numero, String chave) throws Exception {
        String nfe = UtilXml.elemento(UtilXml.lerXml(pasta + "/envio/assinada/" + numero + "-nfe.xml"), "NFe");
        String protNFe = UtilXml.elemento(UtilXml.lerXml(pasta + "/envio/retorno/" + numero + "-nfe.xml"), "protNFe");
        return UtilXml.gerarProc("nfeProc", "4.00", nfe, protNFe, pasta + "/envio/autorizadas/" + chave + "-procNFe.xml");
    }
}
