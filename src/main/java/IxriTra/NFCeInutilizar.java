package IxriTra;

import RalvaNex.AssinarXML;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLInutilizacaoNFCe;

import br.inf.portalfiscal.NfeInutilizacao4.TRetInutNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeinutilizacao4.NFeInutilizacao4Stub;

import java.io.StringReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

/**
 * Descrição: Classe para realizar inutilização de uma NFCe
 */
public class NFCeInutilizar {

    // ATRIBUTO
    private String xmlDistribuicao;

    /**
     * Método para gerar o XML de inutilização de uma NFCe
     * Retorna o nome e o local com o nome do arquivo em uma List<String>
     *
     * @param nCNPJ        - CNPJ do Emitente Passar sem Pontuação
     * @param dtAno        - Ano da inutilização
     * @param nModel       - Modelo do NFe, Padrão ( 65 ), 65 = NFCe, 55 = NFe.
     * @param nSerie       - Série da NFCe
     * @param nInicio      - Número Inicial
     * @param nFim         - Número Final
     * @param xJust        - Motivo da Inutilização
     * @return List'String'
     * @throws Exception
     */
    public List<String> gerarXML(String nCNPJ, String dtAno, String nModel, String nSerie, String nInicio, String nFim,
                               String xJust) throws Exception {


        // Generation errors are logged and return null, so callers must null-check before
        // indexing.
        List<String> listaRetornoXML;
        try {

            // Gerar XML
            listaRetornoXML = new GerarXMLInutilizacaoNFCe().envio(nCNPJ, dtAno, nModel, nSerie, nInicio, nFim,xJust);

        } catch (Exception ex) {
            Logger.getLogger(NFCeInutilizar.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

        return listaRetornoXML;
    }

    /**
     * Método Assinar Arquivo XML retorna o seguintes valores em uma List<String>.
     * Posição [0] é o XML Assinado
     * Posição [1] é o NFe + XML Assinado
     * @param localGeradoXML
     * @return List'String'
     * @throws Exception
     */
    public List<String> assinar(String localGeradoXML, String chaveID) throws Exception{
        try {
            // The 8 selects the signing mode for inutilization; cancellation uses 6.
            List<String> xmlAssinado  = new AssinarXML().setAssinaXML(localGeradoXML, chaveID, 8);
            return xmlAssinado;
        } catch (Exception ex) {
            Logger.getLogger(NFCeInutilizar.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Método para validação do XML especificando VERSAO
     *
     * @param localXmlAssinado - Local do XML Assinado
     * @return List'String'
     * @throws Exception
     */
    public List<String> validar(String localXmlAssinado) throws Exception{
        try {
            // Schema set "4" is used for inutilization validation.
            List<String> xmlValidado = new ValidaXml().realizaValidacao(localXmlAssinado, "4");
            return xmlValidado;
        } catch (Exception ex) {
            Logger.getLogger(NFCeInutilizar.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Método enviar retorna o Retorno em um Objeto TRetInutNFe
     *
     * @param xmlAssinado - Passa o XML Assinado para enviar
     * @param chave - Identificação usada no nome do XML de retorno
     * @return TRetInutNFe
     * @throws Exception
     */
    public TRetInutNFe transmitir(String xmlAssinado, String chave) throws Exception{

        // No SSL setup happens in this method, unlike the other services, so it relies on SSL
        // having been configured earlier in the same process.
        NFeInutilizacao4Stub.NfeDadosMsg nfeDadosMsg = new NFeInutilizacao4Stub.NfeDadosMsg();
        OMElement stringToOM = AXIOMUtil.stringToOM(xmlAssinado);
        nfeDadosMsg.setExtraElement(stringToOM);

        // Index 2 picks the inutilization endpoint for the configured state and environment.
        NFeInutilizacao4Stub stub = new NFeInutilizacao4Stub(Servidores.getServidorNFCe(2));
        NFeInutilizacao4Stub.NfeInutilizacaoNFResult result = stub.nfeInutilizacaoNF(nfeDadosMsg);

        JAXBContext jaxbContext = JAXBContext.newInstance(TRetInutNFe.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        StreamSource xmlStreamSource = new StreamSource(new StringReader(result.getExtraElement().toString()));
        JAXBElement<TRetInutNFe> jaxbElement = unmarshaller.unmarshal(xmlStreamSource, TRetInutNFe.class);
        TRetInutNFe tRetInutNFe = jaxbElement.getValue();

        // SALVA O XML RETORNO
        UtilXml.saveXml(result.getExtraElement().toString(), "NFCeArq/inutilizadas/retorno/"+chave+"-nfce.xml");

        // Status 102 inside infInut marks an accepted inutilization, and only then is the
        // distribution XML built.
        if(tRetInutNFe.getInfInut().getCStat().equals("102")){
            xmlDistribuicao = UtilXml.GerarProcNFCeInutilizacao(chave, xmlAssinado, result.getExtraElement().toString());
        }

        return tRetInutNFe;
    }

    /**
     * Null until an accepted inutilization is transmitted through this instance.
     */
    public String getXmlDistribuicao() {
        return xmlDistribuicao;
    }

    public static void main(String[] args) {

        try {
            String nCNPJ = "44555666000172";
            String dtAno = "2019";
            String nModel = "65";
            String nSerie = "1";
            String nInicio = "21";
            String nFim = "21";
            String xJust = "TESTE DE INUTILIZACAO";
            // Builds the identifier by concatenating start, series and end, here "21" + "1" + "21"
            // = "21121". It serves as the signing ID and the file name.
            String nome = nInicio + nSerie + nFim;

            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("c:/certificado-inutilizacao.pfx");



            System.out.println("gerar xml");
            List<String> ListgerarXML = new NFCeInutilizar().gerarXML(nCNPJ, dtAno, nModel, nSerie, nInicio, nFim, xJust);
            for (String i : ListgerarXML) {
                System.out.println(i);
            }

            System.out.println("assinar");
            List<String> assinar = new NFCeInutilizar().assinar(ListgerarXML.get(0), nome);
            for (String i : assinar) {
                System.out.println(i);
            }

            System.out.println("validando");
            List<String> validar = new NFCeInutilizar().validar(assinar.get(0));
            for (String i : validar) {
                System.out.println(i);
            }

            System.out.println("transmitindo");
            // The second signing entry is sent, while the first entry was validated.
            TRetInutNFe enviar = new NFCeInutilizar().transmitir(assinar.get(1), nome);
            System.out.println(enviar.getInfInut().getCStat());
            System.out.println(enviar.getInfInut().getXMotivo());

        } catch (Exception ex) {
            Logger.getLogger(NFCeInutilizar.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

}
